// Stand-in for Minecraft's RandomLookAroundGoal (does nothing here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        // Never runs here, unlike Minecraft.
        return false;
    }
}
