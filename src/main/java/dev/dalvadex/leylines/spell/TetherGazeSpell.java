/*
 * Defines a long-cast targeted spell that freezes one mob by giving it the TIME_STOP effect, with
 * the effect lasting longer at higher levels. checkPreCastConditions must first find a target
 * within range, and onCast later reads that target back from the caster's magic data on the
 * server. The tooltip and the cast both take the duration from getFreezeTicks, so they always
 * agree. A successful freeze also sends amethyst-coloured particles and a resonate sound to the
 * target's position.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.registry.LeySchoolRegistry;
import dev.dalvadex.leylines.registry.ModEffects;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class TetherGazeSpell extends AbstractSpell {

    /**
     * Search range in blocks for the target. A target farther away than this is not found by the
     * pre-cast check.
     */
    private static final int TARGET_RANGE = 28;
    /**
     * The colour values are RGB fractions from 0 to 1, and the last value is particle scale, so
     * the burst is larger and darker than the core.
     */
    private static final DustParticleOptions AMETHYST_BURST = new DustParticleOptions(new Vector3f(0.62F, 0.34F, 0.82F), 1.4F);
    private static final DustParticleOptions AMETHYST_CORE = new DustParticleOptions(new Vector3f(0.85F, 0.62F, 0.98F), 1.0F);

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "tether_gaze");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(20.0D)
            .build();

    public TetherGazeSpell() {
        // castTime matches the getCastTime override below, which ignores the spell level.
        this.manaCostPerLevel = 25;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 20;
        this.baseManaCost = 50;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public int getCastTime(int spellLevel) {
        // The cast lasts 20 ticks, one second at the normal tick rate, at every level.
        return 20;
    }

    @Override
    public SpellRarity getRarity(int spellLevel) {
        // Levels 4 and 5 fall into the default branch, and so does any level outside 1..5.
        return switch (spellLevel) {
            case 1 -> SpellRarity.COMMON;
            case 2, 3 -> SpellRarity.UNCOMMON;
            default -> SpellRarity.RARE;
        };
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.ENDER_CAST.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundEvents.AMETHYST_BLOCK_CHIME);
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
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // onCast depends on this helper leaving a TargetEntityCastData in the magic data. If that
        // data is absent, onCast applies nothing.
        return Utils.preCastTargetHelper(level, entity, playerMagicData, this, TARGET_RANGE, 0.35F);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Shows the same tick count that onCast applies, formatted by the library's tick-to-time
        // helper.
        return List.of(Component.translatable("ui.irons_spellbooks.effect_length",
                Utils.timeFromTicks(getFreezeTicks(spellLevel), 1)));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity,
                       CastSource castSource, MagicData playerMagicData) {
        // Only the server applies the effect. The client side skips straight to the super call.
        if (!level.isClientSide && level instanceof ServerLevel serverLevel
                && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targeting) {
            LivingEntity target = targeting.getTarget(serverLevel);
            // Only a living Mob other than the caster is frozen. Players, non-Mob living entities,
            // dead mobs and a null target get no effect, particles or sound.
            if (target instanceof Mob mob && mob.isAlive() && mob != entity) {
                int freezeTicks = getFreezeTicks(spellLevel);
                // Amplifier 0 with no ambient flag. The last two flags make the effect's particles
                // and its icon visible.
                mob.addEffect(new MobEffectInstance(ModEffects.TIME_STOP, freezeTicks, 0, false, true, true));
                spawnBlastParticles(serverLevel, mob);
                // A null player in playSound means no nearby player is left out, including the
                // caster.
                serverLevel.playSound(null, mob.getX(), mob.getY(), mob.getZ(),
                        SoundEvents.AMETHYST_BLOCK_RESONATE, mob.getSoundSource(), 1.2F, 0.85F);
            }
        }
        // Runs whether or not a mob was frozen, so the base spell handling happens on both sides
        // and in every branch.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    private static void spawnBlastParticles(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        // Centres every emitter at half the target's bounding-box height rather than at its feet.
        double y = target.getY() + target.getBbHeight() * 0.5D;
        double z = target.getZ();
        // The arguments are count, then x/y/z spread, then speed. The burst is twice as dense and
        // more spread out than the core.
        level.sendParticles(AMETHYST_BURST, x, y, z, 48, 0.45D, 0.55D, 0.45D, 0.02D);
        level.sendParticles(AMETHYST_CORE, x, y, z, 24, 0.3D, 0.4D, 0.3D, 0.01D);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y, z, 18, 0.35D, 0.45D, 0.35D, 0.08D);
        level.sendParticles(ParticleTypes.FLASH, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    /**
     * Adds 10 ticks per level on top of 10: level 1 gives 20 ticks, level 3 gives 40 and level 5
     * gives 60.
     */
    private int getFreezeTicks(int spellLevel) {
        return 10 + spellLevel * 10;
    }
}
