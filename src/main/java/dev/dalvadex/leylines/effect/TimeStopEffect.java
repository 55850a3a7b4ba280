/*
 * Defines a harmful mob effect that pins whatever it afflicts in place. The constructor attaches a
 * movement-speed modifier, and each tick the effect zeroes velocity and clears fall distance; for
 * mobs it also stops pathing and drops the target.
 */
package dev.dalvadex.leylines.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class TimeStopEffect extends MobEffect {
    private static final ResourceLocation SPEED_MODIFIER = ResourceLocation.fromNamespaceAndPath("leylines", "time_stop_speed");

    public TimeStopEffect() {
        super(MobEffectCategory.HARMFUL, 0x9A5CC6);
        // Movement speed -100%.
        addAttributeModifier(Attributes.MOVEMENT_SPEED, SPEED_MODIFIER, -1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Freeze in place; mobs also drop their path and target.
        entity.setDeltaMovement(Vec3.ZERO);
        // Both flags mark the zeroed velocity as changed so it is synced rather than lost.
        entity.hasImpulse = true;
        entity.hurtMarked = true;
        entity.resetFallDistance();
        if (entity instanceof Mob mob) {
            mob.getNavigation().stop();
            mob.setTarget(null);
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Always true, so applyEffectTick runs on every tick whatever the remaining duration or
        // amplifier.
        return true;
    }
}
