// Stand-in for Minecraft's BlockHitResult (the face is not kept).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final boolean miss;

    private BlockHitResult(boolean miss, Vec3 location, BlockPos pos) {
        super(location);
        this.pos = pos;
        this.miss = miss;
    }

    /**
     * Face and inside flag are discarded here, unlike Minecraft, which keeps both.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, pos);
    }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, pos);
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
