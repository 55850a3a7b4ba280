// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (does nothing: no pathfinding here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
    }

    @Override
    public boolean canUse() {
        // Never runs here, unlike Minecraft.
        return false;
    }
}
