// Stand-in for Minecraft's NearestAttackableTargetGoal: the nearest entity of the class within follow range that passes the predicate.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final Predicate<LivingEntity> predicate;

    /**
     * Ignores randomInterval and mustReach, though Minecraft's goal searches only at random
     * intervals and can require a reachable target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> predicate) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.predicate = predicate;
    }

    @Override
    public boolean canUse() {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        targetMob = null;
        double best = range * range;
        for (T e : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range))) {
            double d = mob.distanceToSqr(e);
            if (d <= best && canAttack(mob, e) && (predicate == null || predicate.test(e)) && (!mustSee || mob.hasLineOfSight(e))) {
                best = d;
                targetMob = e;
            }
        }
        return targetMob != null;
    }
}
