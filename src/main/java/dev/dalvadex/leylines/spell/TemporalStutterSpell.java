/*
 * Long-cast Ley spell. In onCast, on the server only, it puts TIME_STOP on every living entity
 * within RADIUS blocks of the caster, excluding the caster, and marks each with reverse-portal
 * particles. The effect length comes from getStunTicks, which scales with spell level.
 * getUniqueInfo shows the same radius and duration, built from RADIUS and getStunTicks.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.registry.LeySchoolRegistry;
import dev.dalvadex.leylines.registry.ModEffects;
import dev.dalvadex.leylines.registry.ModSounds;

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

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Short cast that briefly stops time for every living thing close around the caster. The
 * nightborn elf casts it before blinking away.
 */
public class TemporalStutterSpell extends AbstractSpell {
    /**
     * Targets are kept when their squared distance to the caster is at most RADIUS * RADIUS.
     */
    private static final float RADIUS = 4.0f;

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "temporal_stutter");
    /**
     * Three levels at uncommon rarity with a twelve-second cooldown. Mana starts from baseManaCost
     * 30 and scales with manaCostPerLevel 5.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(12D)
            .build();

    public TemporalStutterSpell() {
        this.manaCostPerLevel = 5;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        // Short enough that LeyAttendantDisplaceGoal blinks soon after.
        this.castTime = 10;
        this.baseManaCost = 30;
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
        return CastType.LONG;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.ENDER_CAST.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(ModSounds.LEY_CAST.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_LONG_CAST;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.ANIMATION_LONG_CAST_FINISH;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel serverLevel) {
            int stunTicks = getStunTicks(spellLevel);
            // The box query returns the caster's bounding box grown by RADIUS on every side, which
            // is a cube. The distance check below trims it to a sphere. An entity at offset (3, 0,
            // 2) scores 13 <= 16 and is kept; one at (3, 0, 3) scores 18 and is dropped, though
            // the box returned it.
            for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class,
                    entity.getBoundingBox().inflate(RADIUS))) {
                // Skipping the caster stops it freezing itself, and dead entities still in the
                // list get nothing.
                if (living == entity || !living.isAlive() || living.distanceToSqr(entity) > RADIUS * RADIUS) {
                    continue;
                }
                // Amplifier 0; the flags are ambient false, visible particles true and show icon
                // true.
                living.addEffect(new MobEffectInstance(ModEffects.TIME_STOP, stunTicks, 0, false, true, true));
                // Sent through the server level so nearby clients draw them, centred on the target
                // at half its bounding-box height.
                serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL,
                        living.getX(), living.getY() + living.getBbHeight() * 0.5, living.getZ(),
                        12, 0.25, 0.35, 0.25, 0.05);
            }
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Both lines come from the same constant and method that onCast uses, so the tooltip
        // reports the real radius and duration.
        return List.of(
                Component.translatable("ui.irons_spellbooks.radius", Utils.stringTruncation(RADIUS, 1)),
                Component.translatable("ui.leylines.stutter_duration", Utils.timeFromTicks(getStunTicks(spellLevel), 1))
        );
    }

    private int getStunTicks(int spellLevel) {
        // 10 + 5 per level: 15 ticks at level 1, 25 at level 3.
        return 10 + spellLevel * 5;
    }
}
