// Stand-in for Minecraft's Zombie (a hostile monster that targets its attacker).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // Only this one goal, unlike Minecraft's Zombie.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }
}
