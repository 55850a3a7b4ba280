/*
 * Places a three-block pillar at the feature origin: two polished deepslate walls topped by the
 * leyline pillar block. Placement is refused when the config toggle is off, when the block below
 * is air, leaves or not a solid full render, or when any of the three target cells cannot be
 * replaced. Blocks are written only after every check passes, and true is returned only then.
 */
package dev.dalvadex.leylines.worldgen;

import com.mojang.serialization.Codec;

import dev.dalvadex.leylines.config.LeylinesConfig;
import dev.dalvadex.leylines.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Places a single Leyline Pillar on solid ground, with a 2-tall support column. */
public class LeylinePillarFeature extends Feature<NoneFeatureConfiguration>
{
	public LeylinePillarFeature(Codec<NoneFeatureConfiguration> codec)
	{
		super(codec);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context)
	{
		// Checked before any world read, so nothing is touched when disabled.
		if(!LeylinesConfig.WORLDGEN_PILLARS_ENABLED.get())
			return false;
		WorldGenLevel level = context.level();
		BlockPos origin = context.origin();
		BlockPos ground = origin.below();
		BlockState groundState = level.getBlockState(ground);

		// Must be sitting on something solid, and the volume above must be free.
		if(groundState.isAir() || groundState.is(BlockTags.LEAVES)
			|| !groundState.isSolidRender(level, ground))
			return false;
		// i runs 0 to 2, the same three cells written below, so a blocked cell stops placement
		// before any partial pillar exists.
		for(int i = 0; i <= 2; ++i)
			if(!level.getBlockState(origin.above(i)).canBeReplaced())
				return false;

		BlockState wall = Blocks.POLISHED_DEEPSLATE_WALL.defaultBlockState();
		// Flag 3 both updates neighbours and notifies clients.
		level.setBlock(origin, wall, 3);
		level.setBlock(origin.above(), wall, 3);
		// For an origin at y=64, the walls sit at 64 and 65 and the pillar block at 66.
		level.setBlock(origin.above(2), ModBlocks.LEYLINE_PILLAR.get().defaultBlockState(), 3);
		return true;
	}
}
