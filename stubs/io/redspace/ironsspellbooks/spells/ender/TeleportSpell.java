// Stand-in for Iron's Spells' TeleportSpell (its destination solver; the particle cloud draws nothing).
package io.redspace.ironsspellbooks.spells.ender;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class TeleportSpell {
    public static Vec3 solveTeleportDestination(Level level, LivingEntity entity, BlockPos blockPos, Vec3 hitLocation) {
        Vec3 eye = entity.getEyePosition();
        Vec3 back = eye.subtract(hitLocation);
        double length = back.length();
        Vec3 step = length < 1.0E-4 ? Vec3.ZERO : back.scale(0.5 / length);
        for (int i = 0; i * 0.5 <= length; i++) {
            Vec3 feet = hitLocation.add(step.scale(i)).add(0, entity.getY() - eye.y, 0);
            BlockPos pos = BlockPos.containing(feet);
            if (isFree(level, pos) && isFree(level, pos.above())) return feet;
        }
        return entity.position();
    }

    private static boolean isFree(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isAir() || state.canBeReplaced();
    }

    /**
     * Draws nothing here, while Iron's Spells spawns particles at the position.
     */
    public static void particleCloud(Level level, Vec3 pos) {
    }
}
