/*
 * Declares seven blocks on one DeferredRegister in the leylines namespace. Each supplier runs only
 * when that register fires, after register(bus) attaches BLOCKS to the bus, so no holder may be
 * read before then. The pillar uses LeylinePillarBlock; the rest use vanilla Block, LeavesBlock or
 * SaplingBlock. Apart from hardness, the only property differences are noOcclusion on the leaves
 * and noCollission on the sapling.
 */
package dev.dalvadex.leylines.registry;

import dev.dalvadex.leylines.block.LeylinePillarBlock;
import dev.dalvadex.leylines.worldgen.ModTreeGrowers;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Blocks register before items and block entities, so ModItems and ModBlockEntities can read
 * these holders in their suppliers.
 */
public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("leylines");

    public static final DeferredBlock<LeylinePillarBlock> LEYLINE_PILLAR = BLOCKS.register("leyline_pillar",
            () -> new LeylinePillarBlock(BlockBehaviour.Properties.of().strength(5.0f)));

    public static final DeferredBlock<Block> LEYLINE_CORE = BLOCKS.register("leyline_core",
            () -> new Block(BlockBehaviour.Properties.of().strength(5.0f)));

    public static final DeferredBlock<Block> ANCIENT_MANA_CLUSTER = BLOCKS.register("ancient_mana_cluster",
            () -> new Block(BlockBehaviour.Properties.of().strength(1.5f)));

    public static final DeferredBlock<Block> SCARLET_ASPEN_LOG = BLOCKS.register("scarlet_aspen_log",
            () -> new Block(BlockBehaviour.Properties.of().strength(2.0f)));

    public static final DeferredBlock<LeavesBlock> SCARLET_ASPEN_LEAVES = BLOCKS.register("scarlet_aspen_leaves",
            () -> new LeavesBlock(BlockBehaviour.Properties.of().strength(0.2f).noOcclusion()));

    public static final DeferredBlock<Block> SCARLET_ASPEN_PLANKS = BLOCKS.register("scarlet_aspen_planks",
            () -> new Block(BlockBehaviour.Properties.of().strength(2.0f)));

    /**
     * Grows the configured feature that ModTreeGrowers names.
     */
    public static final DeferredBlock<SaplingBlock> SCARLET_ASPEN_SAPLING = BLOCKS.register("scarlet_aspen_sapling",
            () -> new SaplingBlock(ModTreeGrowers.SCARLET_ASPEN_GROWER,
                    BlockBehaviour.Properties.of().strength(0.0f).noCollission()));

    /**
     * Call this once with the event bus before registration runs; otherwise none of these holders
     * ever resolve.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}
