// Stand-in for Minecraft's LookControl: turns the mob toward what it looks at at once.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYRotChange, float maxXRotChange) {
        double dx = entity.getX() - mob.getX(), dy = entity.getEyeY() - mob.getEyeY(), dz = entity.getZ() - mob.getZ();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.setYRot(yaw);
        // Turns at once and ignores both turn limits, unlike Minecraft.
        mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
