/*
 * Implements a long-cast heal that spends arcane charges. While casting, onServerCastTick draws a
 * growing ring of heart particles. On completion, onCast reads the player's charge count through
 * ArcaneCharges, heals the caster and each other living player within RADIUS by the same amount,
 * then clears the charges. getHealAmount and getHealPerChargeHearts are public and static, so the
 * tooltip and onCast share one formula; heal values stay in hearts until a final conversion to
 * health points. Only Player casters are healed.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.arcane.ArcaneCharges;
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Team heal — consumes all arcane charges to heal the caster and nearby players in a radius.
 * <p>
 * Heal scales with spell level and charges: {@code baseHearts + hearts-per-charge × charges}.
 */
public class LeyResonanceSpell extends AbstractSpell {

    /**
     * Radius in blocks for the ally sphere, the full size of the tick ring and the final ring.
     */
    private static final float RADIUS = 5.0f;

    private static final DustParticleOptions PURPLE_HEART = new DustParticleOptions(new Vector3f(0.72f, 0.35f, 0.92f), 1.35f);

    private static final DustParticleOptions PURPLE_SOFT = new DustParticleOptions(new Vector3f(0.55f, 0.22f, 0.78f), 1.0f);

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "ley_resonance");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(4)
            .setCooldownSeconds(16)
            .build();

    /**
     * castTime 60 matches getCastTime. Spell power is fixed at 1 with no per-level growth, and
     * healing ignores it, using the level tables in getHealAmount instead.
     */
    public LeyResonanceSpell() {
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 60;
        this.baseManaCost = 60;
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

    /**
     * 60 ticks at every level, three seconds at 20 ticks per second.
     */
    @Override
    public int getCastTime(int spellLevel) {
        return 60;
    }

    /**
     * Level 1 and any level outside 2–4 fall to UNCOMMON, the same as the config's minimum rarity.
     */
    @Override
    public SpellRarity getRarity(int spellLevel) {
        return switch (spellLevel) {
            case 2 -> SpellRarity.RARE;
            case 3 -> SpellRarity.EPIC;
            case 4 -> SpellRarity.LEGENDARY;
            default -> SpellRarity.UNCOMMON;
        };
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.CLOUD_OF_REGEN_LOOP.get());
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
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Non-player casters count as having no charges, so their tooltip shows only the base
        // heal.
        int charges = caster instanceof Player player ? ArcaneCharges.get(player) : 0;
        float heal = getHealAmount(spellLevel, charges);
        return List.of(
                Component.translatable("ui.irons_spellbooks.healing", Utils.stringTruncation(heal, 1)),
                Component.translatable("ui.leylines.heal_per_charge", Utils.stringTruncation(getHealPerChargeHearts(spellLevel), 1)),
                Component.translatable("ui.irons_spellbooks.radius", Utils.stringTruncation(RADIUS, 1))
        );
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        if (level instanceof ServerLevel serverLevel) {
            // The ring radius runs from 0.4 × 5 = 2 blocks at cast start to the full 5 at
            // completion, with 10 points per tick.
            float progress = Mth.clamp(playerMagicData.getCastCompletionPercent(), 0f, 1f);
            spawnPurpleHeartRing(serverLevel, entity.position().add(0, 0.2, 0), RADIUS * (0.4f + 0.6f * progress), 10);
        }
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // All three checks must pass; a non-player caster gets no heal and no charge reset.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel && entity instanceof Player player) {
            // Charges must be read before ArcaneCharges.clear below; swapping the two would heal
            // as if the player had zero charges.
            int charges = ArcaneCharges.get(player);
            float heal = getHealAmount(spellLevel, charges);
            // The caster is healed here because the ally loop below skips them.
            player.heal(heal);
            spawnHealBurst(serverLevel, player);

            Vec3 origin = player.position();
            for (Player ally : level.getEntitiesOfClass(
                    Player.class,
                    player.getBoundingBox().inflate(RADIUS))) {
                if (ally == player || !ally.isAlive()) {
                    continue;
                }
                // Turns the cube from the box query into a sphere, since 25 is RADIUS squared; a
                // player 4 blocks over and 4 up is at 32 and is skipped.
                if (ally.distanceToSqr(origin) > RADIUS * RADIUS) {
                    continue;
                }
                // Each ally gets the one heal value computed from the caster's charges, not from
                // their own.
                ally.heal(heal);
                spawnHealBurst(serverLevel, ally);
            }

            spawnPurpleHeartRing(serverLevel, origin.add(0, 0.35, 0), RADIUS, 36);
            // Clears the caster's charges after every completed cast, whether or not any ally was
            // in range.
            ArcaneCharges.clear(player);

            level.playSound(null,
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    SoundEvents.AMETHYST_BLOCK_RESONATE,
                    player.getSoundSource(),
                    1.2f,
                    1.1f);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Returns the heal in health points: charges are clamped to 0..ArcaneCharges.MAX_CHARGES, then
     * base hearts plus per-charge hearts × charges are doubled. Level 3 with 2 charges, if
     * MAX_CHARGES allows 2, gives (3 + 1.5 × 2) × 2 = 12 points; level 1 with no charges gives 2.
     * Negative charges count as 0.
     */
    public static float getHealAmount(int spellLevel, int charges) {
        int clamped = Math.clamp(charges, 0, ArcaneCharges.MAX_CHARGES);
        // Levels outside 2–4 fall back to 1 heart, the same as level 1.
        float baseHearts = switch (spellLevel) {
            case 2 -> 2.0f;
            case 3 -> 3.0f;
            case 4 -> 4.0f;
            default -> 1.0f;
        };
        float perChargeHearts = getHealPerChargeHearts(spellLevel);
        // hearts to health points
        return (baseHearts + perChargeHearts * clamped) * 2.0f;
    }

    /**
     * Hearts added per charge, also shown in the tooltip; levels outside 2–4 use 0.5.
     */
    public static float getHealPerChargeHearts(int spellLevel) {
        return switch (spellLevel) {
            case 2 -> 1.0f;
            case 3 -> 1.5f;
            case 4 -> 2.0f;
            default -> 0.5f;
        };
    }

    /**
     * Burst at 60% of the target's box height, used for the caster and for each healed ally.
     */
    private static void spawnHealBurst(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        double y = target.getY() + target.getBbHeight() * 0.6;
        double z = target.getZ();
        level.sendParticles(ParticleTypes.HEART, x, y, z, 4, 0.35, 0.35, 0.35, 0.0);
        level.sendParticles(PURPLE_HEART, x, y, z, 10, 0.3, 0.35, 0.3, 0.02);
        level.sendParticles(PURPLE_SOFT, x, y, z, 6, 0.25, 0.3, 0.25, 0.01);
    }

    /**
     * Evenly spaced circle at angle i × 2π / points. Each point sends one vanilla heart and two
     * purple dust particles 0.08 higher, so 36 points send 108 particles.
     */
    private static void spawnPurpleHeartRing(ServerLevel level, Vec3 center, float radius, int points) {
        for (int i = 0; i < points; i++) {
            float angle = (float) (i * (Math.PI * 2 / points));
            double x = center.x + Mth.cos(angle) * radius;
            double z = center.z + Mth.sin(angle) * radius;
            level.sendParticles(ParticleTypes.HEART, x, center.y, z, 1, 0.0, 0.05, 0.0, 0.0);
            level.sendParticles(PURPLE_HEART, x, center.y + 0.08, z, 2, 0.02, 0.04, 0.02, 0.0);
        }
    }
}
