/*
 * Teleports the caster a short distance in the direction it is moving rather than where it looks.
 * The direction comes from a fresh client-pushed movement intent first, then from the entity's
 * server-side movement values, and only as a last resort from the look angle. A block raycast from
 * the eyes limits the step, and TeleportSpell's solver picks the landing spot near the hit. On the
 * server the caster is moved with a particle cloud at each end and has its fall distance reset;
 * levels 2 and 3 also grant Speed.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.registry.LeySchoolRegistry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.spells.ender.TeleportSpell;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BlinkStepSpell extends AbstractSpell {
    /**
     * A flattened vector whose squared length is at most this, meaning a length of 0.01 or less,
     * counts as no movement.
     */
    private static final double MOVE_THRESHOLD_SQR = 0.0001;

    private final ResourceLocation spellId =
            ResourceLocation.fromNamespaceAndPath("leylines", "blink_step");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(8D)
            .build();

    public BlinkStepSpell() {
        this.manaCostPerLevel = 5;
        this.baseSpellPower = 4;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 25;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return this.spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return this.defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.ABYSSAL_TELEPORT.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.ENDER_CAST.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_INSTANT_CAST;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only the server moves the entity; on the client the call falls straight through to
        // super.onCast.
        if (!level.isClientSide) {
            Vec3 from = entity.position();
            float distance = this.getStepDistance(spellLevel);
            Vec3 dest = findBlinkLocation(level, entity, distance);

            TeleportSpell.particleCloud(level, from);
            // The three-coordinate overload keeps the caster in its current level with its current
            // facing.
            entity.teleportTo(dest.x, dest.y, dest.z);
            entity.resetFallDistance();
            TeleportSpell.particleCloud(level, dest);

            int hasteTicks = this.getHasteTicks(spellLevel);
            // Level 1 has zero haste ticks, so it adds no effect.
            if (hasteTicks > 0) {
                // The flags are: not ambient, particles visible, icon shown.
                entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED,
                        hasteTicks, this.getHasteAmplifier(spellLevel), false, true, true));
            }

            this.getCastFinishSound().ifPresent(sound -> entity.playSound(sound, 1.4f, 1.15f));
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        List<MutableComponent> info = new ArrayList<>();
        info.add(Component.translatable("ui.irons_spellbooks.distance",
                Utils.stringTruncation(this.getStepDistance(spellLevel), 1)));

        // The haste lines appear only for levels that grant haste, following the same rule as
        // onCast.
        int hasteTicks = this.getHasteTicks(spellLevel);
        if (hasteTicks > 0) {
            info.add(Component.translatable("ui.leylines.haste_duration",
                    Utils.timeFromTicks(hasteTicks, 1)));
            info.add(Component.translatable("ui.leylines.haste_level",
                    this.getHasteAmplifier(spellLevel) + 1));
        }
        info.add(Component.translatable("ui.leylines.blink_with_movement"));
        return info;
    }

    private static Vec3 findBlinkLocation(Level level, LivingEntity entity, float distance) {
        Vec3 direction = getBlinkDirection(entity);
        Vec3 start = entity.getEyePosition();
        Vec3 end = start.add(direction.scale(distance));
        // COLLIDER with Fluid.NONE stops the ray at solid collision shapes and lets it pass
        // through fluids.
        BlockHitResult hit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity));

        // Let TeleportSpell's destination solver pick the landing spot near the ray hit.
        return TeleportSpell.solveTeleportDestination(level, entity, hit.getBlockPos(), hit.getLocation());
    }

    private static Vec3 getBlinkDirection(LivingEntity entity) {
        if (entity instanceof Player player) {
            // First choice is the client-pushed intent, used only if it is at most 10 ticks old;
            // it is already horizontal and normalized.
            Vec3 pushedIntent = BlinkIntentTracker.get(player.getUUID(), player.level().getGameTime());
            if (pushedIntent != null) {
                return pushedIntent;
            }
        }

        // Then come the server-side sources in turn: known movement, position change since the
        // last tick, and velocity. Each is flattened and skipped if too small.
        Vec3 known = horizontal(entity.getKnownMovement());
        if (known != null) {
            return known;
        }

        Vec3 delta = horizontal(new Vec3(entity.getX() - entity.xo, 0.0, entity.getZ() - entity.zo));
        if (delta != null) {
            return delta;
        }

        Vec3 velocity = horizontal(entity.getDeltaMovement());
        if (velocity != null) {
            return velocity;
        }

        Vec3 look = entity.getLookAngle();
        Vec3 flatLook = horizontal(look);
        // Looking straight up or down flattens the look to nothing, so the raw look is used and
        // the blink goes vertically.
        return flatLook != null ? flatLook : look.normalize();
    }

    private static Vec3 horizontal(Vec3 vec) {
        Vec3 flat = new Vec3(vec.x, 0.0, vec.z);
        // For example, (0.005, 3.0, 0.005) flattens to a squared length of 0.00005, which is under
        // the threshold, so the result is null.
        return flat.lengthSqr() <= MOVE_THRESHOLD_SQR ? null : flat.normalize();
    }

    private float getStepDistance(int spellLevel) {
        // Level 1 steps 4 blocks and level 3 steps 6.
        return 3.0f + spellLevel;
    }

    private int getHasteTicks(int spellLevel) {
        return switch (spellLevel) {
            case 2 -> 40;
            case 3 -> 60;
            default -> 0;
        };
    }

    private int getHasteAmplifier(int spellLevel) {
        // Level 2 gives amplifier 0 (Speed I) and level 3 gives amplifier 1 (Speed II).
        return Math.max(0, spellLevel - 2);
    }
}
