/*
 * Places and removes a fixed block pattern around a ground centre, and converts between that
 * centre and the top interactive block nine blocks above it. place runs canPlace first, so it
 * either writes the whole pattern or writes nothing. canPlace and clear both walk the same
 * per-layer cell pattern through forEachStructurePos, which is meant to match what place writes.
 * Other code that only knows the interactive position must go back through groundFromInteractive
 * to find the footprint.
 */
package dev.dalvadex.leylines.worldgen;

import dev.dalvadex.leylines.registry.ModBiomes;
import dev.dalvadex.leylines.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Builds and tears down the 10-block Leyline Pillar shrine column.
 *
 * Layout (y0 = ground center under interactive block):
 *   0–1  5×5 / 3×3 polished deepslate base
 *   2–8  blackstone-brick column with a leyline core at the center
 *   8    3×3 polished blackstone cap
 *   9    leyline_pillar interactive
 */
public final class LeylinePillarStructure {
    /**
     * Layers run from 0 to 9. Both position conversions offset by TOTAL_HEIGHT - 1, which is 9.
     */
    public static final int TOTAL_HEIGHT = 10;
    public static final int BASE_RADIUS = 2;

    private static final int SHAFT_START = 2;
    private static final int SHAFT_END = 8;

    private static final BlockState PLATFORM = Blocks.POLISHED_DEEPSLATE.defaultBlockState();
    private static final BlockState SHELL = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
    private static final BlockState CAP = Blocks.POLISHED_BLACKSTONE.defaultBlockState();

    private LeylinePillarStructure() {
    }

    /**
     * Example: a ground centre at (100, 64, 200) gives the interactive block at (100, 73, 200),
     * and groundFromInteractive maps that back again.
     */
    public static BlockPos interactiveFromGround(BlockPos groundCenter) {
        return groundCenter.above(TOTAL_HEIGHT - 1);
    }

    public static BlockPos groundFromInteractive(BlockPos interactivePos) {
        return interactivePos.below(TOTAL_HEIGHT - 1);
    }

    /** @return the interactive pillar position, or {@code null} when placement failed. */
    public static BlockPos place(LevelAccessor level, BlockPos groundCenter) {
        // Checking placement before writing means a failed check leaves the world untouched.
        if (!canPlace(level, groundCenter)) {
            return null;
        }
        // One mutable cursor is reused for every write instead of building a new position per
        // cell.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -BASE_RADIUS; dx <= BASE_RADIUS; dx++) {
            for (int dz = -BASE_RADIUS; dz <= BASE_RADIUS; dz++) {
                set(level, cursor.setWithOffset(groundCenter, dx, 0, dz), PLATFORM);
            }
        }
        // Layer 1 narrows to 3×3, centred on the same column.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                set(level, cursor.setWithOffset(groundCenter, dx, 1, dz), PLATFORM);
            }
        }
        BlockState core = ModBlocks.LEYLINE_CORE.get().defaultBlockState();
        // Layers 2 to 8 get shell blocks at the four corners and a leyline core in the centre,
        // which leaves the edge midpoints open on inner layers.
        for (int y = SHAFT_START; y <= SHAFT_END; y++) {
            set(level, cursor.setWithOffset(groundCenter, -1, y, -1), SHELL);
            set(level, cursor.setWithOffset(groundCenter, 1, y, -1), SHELL);
            set(level, cursor.setWithOffset(groundCenter, -1, y, 1), SHELL);
            set(level, cursor.setWithOffset(groundCenter, 1, y, 1), SHELL);
            set(level, cursor.setWithOffset(groundCenter, 0, y, 0), core);
            // The top and bottom shaft layers close the ring with edge-midpoint shells, so those
            // layers are solid 3×3.
            if (y == SHAFT_START || y == SHAFT_END) {
                set(level, cursor.setWithOffset(groundCenter, 0, y, -1), SHELL);
                set(level, cursor.setWithOffset(groundCenter, 0, y, 1), SHELL);
                set(level, cursor.setWithOffset(groundCenter, -1, y, 0), SHELL);
                set(level, cursor.setWithOffset(groundCenter, 1, y, 0), SHELL);
            }
        }
        // Layer 8 is written a second time here. CAP overwrites the shell just placed on all eight
        // ring cells, while the centre core is kept.
        int crownY = SHAFT_END;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                set(level, cursor.setWithOffset(groundCenter, dx, crownY, dz), CAP);
            }
        }
        BlockPos interactive = interactiveFromGround(groundCenter);
        set(level, interactive, ModBlocks.LEYLINE_PILLAR.get().defaultBlockState());
        return interactive;
    }

    /** Removes all structural blocks of the pillar whose interactive block is at the given position. */
    public static void clear(ServerLevel level, BlockPos interactivePos) {
        // Only blocks of the pillar's own types are removed, so foreign blocks in the footprint
        // stay in place.
        BlockPos ground = groundFromInteractive(interactivePos);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = 0; y < TOTAL_HEIGHT; y++) {
            // The loop counter is copied into an effectively final local so the lambda can use it.
            int layer = y;
            forEachStructurePos(ground, layer, (dx, dz) -> {
                cursor.setWithOffset(ground, dx, layer, dz);
                if (isStructureBlock(level.getBlockState(cursor))) {
                    level.removeBlock(cursor, false);
                }
            });
        }
        // The interactive block is checked by its type before removal, so a different block at
        // that position is not deleted.
        if (level.getBlockState(interactivePos).is(ModBlocks.LEYLINE_PILLAR.get())) {
            level.removeBlock(interactivePos, false);
        }
    }

    public static boolean canPlace(LevelAccessor level, BlockPos groundCenter) {
        // The biome is checked at the ground centre only, not across the whole footprint.
        if (!level.getBiome(groundCenter).is(ModBiomes.CRIMSON_THICKET)) {
            return false;
        }
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                groundCenter.getX(), groundCenter.getZ());
        // This heightmap gives the first position above the top motion-blocking, non-leaf block.
        // The ground centre must sit exactly there, not buried and not floating.
        if (groundCenter.getY() != surfaceY) {
            return false;
        }
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockPos below = groundCenter.below();
        BlockState support = level.getBlockState(below);
        // The block beneath must be a full solid-rendering block. Air, leaves and partial blocks
        // are all rejected.
        if (support.isAir() || support.is(BlockTags.LEAVES) || !support.isSolidRender(level, below)) {
            return false;
        }
        for (int y = 0; y < TOTAL_HEIGHT; y++) {
            int layer = y;
            // A one-element array lets the lambda record a blocked cell. Once it is set, the
            // remaining cells in that layer are skipped.
            boolean[] blocked = {false};
            forEachStructurePos(groundCenter, layer, (dx, dz) -> {
                if (blocked[0]) return;
                cursor.setWithOffset(groundCenter, dx, layer, dz);
                if (!level.getBlockState(cursor).canBeReplaced()) {
                    blocked[0] = true;
                }
            });
            if (blocked[0]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Visits the (dx, dz) offsets that place fills on the given layer. On layer 8 some ring cells
     * are visited twice, which is harmless for both callers. Layers outside 0..9 visit nothing.
     */
    private static void forEachStructurePos(BlockPos groundCenter, int y, CellConsumer consumer) {
        if (y == 0) {
            for (int dx = -BASE_RADIUS; dx <= BASE_RADIUS; dx++) {
                for (int dz = -BASE_RADIUS; dz <= BASE_RADIUS; dz++) {
                    consumer.accept(dx, dz);
                }
            }
            return;
        }
        if (y == 1) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    consumer.accept(dx, dz);
                }
            }
            return;
        }
        if (y >= SHAFT_START && y <= SHAFT_END) {
            consumer.accept(-1, -1);
            consumer.accept(1, -1);
            consumer.accept(-1, 1);
            consumer.accept(1, 1);
            consumer.accept(0, 0);
            if (y == SHAFT_START || y == SHAFT_END) {
                consumer.accept(0, -1);
                consumer.accept(0, 1);
                consumer.accept(-1, 0);
                consumer.accept(1, 0);
            }
            if (y == SHAFT_END) {
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dz == 0) {
                            continue;
                        }
                        consumer.accept(dx, dz);
                    }
                }
            }
            return;
        }
        // Layer 9 is only the centre cell, the interactive block's position.
        if (y == TOTAL_HEIGHT - 1) {
            consumer.accept(0, 0);
        }
    }

    private static void set(LevelAccessor level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    /**
     * Recognises every block type the structure is built from, so clear can remove it.
     */
    private static boolean isStructureBlock(BlockState state) {
        return state.is(ModBlocks.LEYLINE_PILLAR.get())
                || state.is(ModBlocks.LEYLINE_CORE.get())
                || state.is(Blocks.POLISHED_DEEPSLATE)
                || state.is(Blocks.POLISHED_BLACKSTONE)
                || state.is(Blocks.POLISHED_BLACKSTONE_BRICKS)
                || state.is(Blocks.POLISHED_DEEPSLATE_WALL);
    }

    @FunctionalInterface
    private interface CellConsumer {
        /**
         * Receives horizontal offsets from the ground centre. The layer is fixed by the caller.
         */
        void accept(int dx, int dz);
    }
}
