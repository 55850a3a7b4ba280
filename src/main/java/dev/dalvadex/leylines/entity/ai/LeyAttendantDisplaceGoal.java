/*
 * Drives an angry attendant's close-range escape as a small state machine: when its living target
 * is within 3.75 blocks, it casts Temporal Stutter if that spell is off cooldown, waits for the
 * cast to end, then casts Blink Step after turning and pushing away from the target. The phase
 * field carries progress across ticks. start() chooses the first spell, tick() advances the
 * phases, and canContinueToUse() keeps the goal running until the phase falls back to IDLE.
 */
package dev.dalvadex.leylines.entity.ai;

import dev.dalvadex.leylines.entity.LeyAttendantEntity;
import dev.dalvadex.leylines.registry.LeySpellRegistry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * When an angry attendant's target is close: Temporal Stutter, then Blink Step away from the target.
 */
public class LeyAttendantDisplaceGoal extends Goal {
    private static final int SPELL_LEVEL = 2;
    /**
     * Kept squared so it can be compared directly with distanceToSqr, which avoids a square root.
     */
    private static final double CLOSE_RANGE_SQR = 3.75D * 3.75D;

    private final LeyAttendantEntity attendant;
    /**
     * Counts the extra ticks to wait after the stutter cast has ended; start() sets it to 2.
     */
    private int blinkDelay;
    /**
     * IDLE means the goal is not running: canUse requires it, and any non-IDLE phase keeps the
     * goal alive.
     */
    private Phase phase = Phase.IDLE;

    private enum Phase {
        IDLE,
        WAIT_STUN_FINISH,
        BLINK
    }

    public LeyAttendantDisplaceGoal(LeyAttendantEntity attendant) {
        this.attendant = attendant;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.phase != Phase.IDLE || this.attendant.isCasting() || !this.attendant.isAngry()) {
            return false;
        }

        LivingEntity target = this.attendant.getTarget();
        if (target == null || !target.isAlive() || this.attendant.distanceToSqr(target) > CLOSE_RANGE_SQR) {
            return false;
        }

        // The goal starts if either spell is ready, so a stutter on cooldown still allows a blink
        // on its own.
        return !isOnCooldown(LeySpellRegistry.TEMPORAL_STUTTER.get())
            || !isOnCooldown(LeySpellRegistry.BLINK_STEP.get());
    }

    @Override
    public boolean canContinueToUse() {
        return this.phase != Phase.IDLE;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        LivingEntity target = this.attendant.getTarget();
        if (target == null) {
            this.phase = Phase.IDLE;
            return;
        }

        AbstractSpell stutter = LeySpellRegistry.TEMPORAL_STUTTER.get();
        if (!isOnCooldown(stutter)) {
            this.attendant.getLookControl().setLookAt(target, 30.0F, 30.0F);
            this.attendant.initiateCastSpell(stutter, SPELL_LEVEL);
            // initiateCastSpell may not begin a cast, so isCasting is checked afterwards; if no
            // cast began, control falls through to the blink attempt.
            if (this.attendant.isCasting()) {
                this.phase = Phase.WAIT_STUN_FINISH;
                this.blinkDelay = 2;
                return;
            }
        }

        if (tryBlinkAway(target)) {
            this.phase = Phase.BLINK;
        } else {
            this.phase = Phase.IDLE;
        }
    }

    @Override
    public void tick() {
        LivingEntity target = this.attendant.getTarget();
        if (target == null || !target.isAlive()) {
            this.phase = Phase.IDLE;
            return;
        }

        switch (this.phase) {
            case WAIT_STUN_FINISH -> {
                this.attendant.getLookControl().setLookAt(target, 30.0F, 30.0F);
                // The delay counts down only once casting has stopped: with a delay of 2, the
                // blink is tried on the third tick after the stutter ends.
                if (!this.attendant.isCasting()) {
                    if (this.blinkDelay > 0) {
                        this.blinkDelay--;
                        return;
                    }
                    if (tryBlinkAway(target)) {
                        this.phase = Phase.BLINK;
                    } else {
                        this.phase = Phase.IDLE;
                    }
                }
            }
            case BLINK -> {
                // The blink was already cast in tryBlinkAway, so this phase only waits for that
                // cast to finish.
                if (!this.attendant.isCasting()) {
                    this.phase = Phase.IDLE;
                }
            }
            default -> this.phase = Phase.IDLE;
        }
    }

    @Override
    public void stop() {
        // Resetting here keeps an interrupted run from leaving a non-IDLE phase that would block
        // canUse forever.
        this.phase = Phase.IDLE;
        this.blinkDelay = 0;
    }

    private boolean tryBlinkAway(LivingEntity target) {
        AbstractSpell blink = LeySpellRegistry.BLINK_STEP.get();
        if (isOnCooldown(blink) || this.attendant.isCasting()) {
            return false;
        }

        Vec3 away = this.attendant.position().subtract(target.position());
        // The length check skips normalizing a near-zero vector when both entities stand in the
        // same spot; in that case no facing or push is applied.
        if (away.lengthSqr() > 1.0E-4D) {
            away = away.normalize();
            // This converts the direction to a yaw in degrees: away (0,0,1) gives 0, and away
            // (1,0,0) gives atan2(-1,0), which is -90.
            float yaw = (float) (Math.atan2(-away.x, away.z) * (180.0D / Math.PI));
            this.attendant.setYRot(yaw);
            this.attendant.setYHeadRot(yaw);
            this.attendant.yBodyRot = yaw;
            this.attendant.setDeltaMovement(away.scale(0.35D));
        }

        this.attendant.initiateCastSpell(blink, SPELL_LEVEL);
        // A spell with a cast time of 0 is not left casting, so it still counts as a successful
        // blink.
        return this.attendant.isCasting() || blink.getCastTime(SPELL_LEVEL) == 0;
    }

    private boolean isOnCooldown(AbstractSpell spell) {
        return this.attendant.getMagicData().getPlayerCooldowns().isOnCooldown(spell);
    }
}
