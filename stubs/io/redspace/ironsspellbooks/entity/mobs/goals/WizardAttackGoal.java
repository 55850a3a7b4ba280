// Stand-in for Iron's Spells' WizardAttackGoal: every min-max ticks the mob faces its target and casts
// a defense spell (hurt in the last second), a movement spell (target within 3 blocks) or an attack spell.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.NeutralWizard;
import java.util.EnumSet;
import java.util.List;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class WizardAttackGoal extends Goal {
    private final NeutralWizard mob;
    private final int minInterval;
    private final int maxInterval;
    private List<AbstractSpell> attack = List.of(), defense = List.of(), movement = List.of();
    private float minQuality, maxQuality;
    private int attackTime;

    /**
     * The speed modifier is ignored and this stub never moves the mob, unlike Iron's Spells' goal,
     * which paths toward its target.
     */
    public WizardAttackGoal(NeutralWizard mob, double speedModifier, int minInterval, int maxInterval) {
        this.mob = mob;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * The support list is dropped here, while Iron's Spells' goal can also cast support spells.
     */
    public WizardAttackGoal setSpells(List<AbstractSpell> attack, List<AbstractSpell> defense, List<AbstractSpell> movement, List<AbstractSpell> support) {
        this.attack = attack;
        this.defense = defense;
        this.movement = movement;
        return this;
    }

    public WizardAttackGoal setSpellQuality(float min, float max) {
        minQuality = min;
        maxQuality = max;
        return this;
    }

    /**
     * The flag is ignored here, while in Iron's Spells it lets the mob back away from its target.
     */
    public WizardAttackGoal setAllowFleeing(boolean allowFleeing) {
        return this;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void start() {
        attackTime = minInterval;
        mob.setAggressive(true);
    }

    @Override
    public void stop() {
        mob.setAggressive(false);
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null || --attackTime > 0 || mob.isCasting()) return;
        attackTime = minInterval + mob.getRandom().nextInt(maxInterval - minInterval + 1);
        double dx = target.getX() - mob.getX(), dz = target.getZ() - mob.getZ();
        double dy = target.getY() + target.getBbHeight() * 0.5 - mob.getEyePosition().y;
        float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90;
        mob.setYRot(yaw);
        mob.setXRot((float) (-Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG));
        boolean hurt = mob.getLastHurtByMobTimestamp() > 0 && mob.tickCount - mob.getLastHurtByMobTimestamp() < 20;
        List<AbstractSpell> pool = hurt && !defense.isEmpty() ? defense : mob.distanceTo(target) < 3 && !movement.isEmpty() ? movement : attack;
        if (pool.isEmpty()) return;
        AbstractSpell spell = pool.get(mob.getRandom().nextInt(pool.size()));
        float quality = minQuality + mob.getRandom().nextFloat() * (maxQuality - minQuality);
        mob.initiateCastSpell(spell, Math.max(1, Math.round(spell.getMaxLevel() * quality)));
    }
}
