// Stand-in for Minecraft's Blocks (the superflat layers and the blocks the mod's structure uses).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = r("air", Properties.of().replaceable().noCollission().air());
    public static final Block STONE = r("stone", Properties.of());
    public static final Block GRASS_BLOCK = r("grass_block", Properties.of());
    public static final Block DIRT = r("dirt", Properties.of());
    public static final Block POLISHED_DEEPSLATE = r("polished_deepslate", Properties.of());
    /**
     * A plain block here, with none of the connection properties that Minecraft's wall block has.
     */
    public static final Block POLISHED_DEEPSLATE_WALL = r("polished_deepslate_wall", Properties.of().noOcclusion());
    public static final Block POLISHED_BLACKSTONE = r("polished_blackstone", Properties.of());
    public static final Block POLISHED_BLACKSTONE_BRICKS = r("polished_blackstone_bricks", Properties.of());

    static {
        GRASS_BLOCK.tags.add(BlockTags.ANIMALS_SPAWNABLE_ON);
    }

    private static Block r(String id, Properties p) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), new Block(p));
    }
}
