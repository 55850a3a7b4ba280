/*
 * Implements a long-cast area spell. While the 20-tick cast charges, onServerCastTick draws a dust
 * ring around the caster that widens with cast progress. When the cast completes, onCast strikes
 * each other living entity within RADIUS of the caster's position with damage and Darkness. Damage
 * comes from getDamage, which both getUniqueInfo and onCast call, so the tooltip number and the
 * dealt number stay the same. All visuals are sent from the server through
 * ServerLevel.sendParticles, and spawnRing is the shared circle helper for both the charging ring
 * and the final burst.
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
import io.redspace.ironsspellbooks.damage.DamageSources;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Eclipse — long cast, AoE void damage + darkness in an expanding ring.
 */
public class LeyEclipseSpell extends AbstractSpell {

    /**
     * Radius in blocks of the hit sphere, the full-size charging ring and the outermost burst
     * ring; the tooltip also shows it.
     */
    private static final float RADIUS = 6.0f;

    /**
     * Fraction of spell power dealt as damage to each struck entity.
     */
    private static final float DAMAGE_SCALE = 0.75f;

    /**
     * Darkness on each struck entity.
     */
    private static final int DARKNESS_TICKS = 80;

    /**
     * Dust options take RGB components in the 0–1 range plus a particle size; this one draws the
     * charging ring, the burst rings, the burst column and the hit clouds.
     */
    private static final DustParticleOptions VOID_DUST = new DustParticleOptions(new Vector3f(0.18f, 0.08f, 0.28f), 1.6f);

    /**
     * Used for the single outer rim ring of the burst and in each hit cloud.
     */
    private static final DustParticleOptions AMETHYST_RIM = new DustParticleOptions(new Vector3f(0.55f, 0.28f, 0.78f), 1.2f);

    /**
     * Only used for the small cloud at the burst's center.
     */
    private static final DustParticleOptions PALE_CORE = new DustParticleOptions(new Vector3f(0.75f, 0.55f, 0.92f), 0.85f);

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "ley_eclipse");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.EPIC)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(4)
            .setCooldownSeconds(25)
            .build();

    /**
     * A cast time of 20 ticks here matches the fixed value getCastTime returns for every level.
     */
    public LeyEclipseSpell() {
        this.manaCostPerLevel = 8;
        this.baseSpellPower = 5;
        this.spellPowerPerLevel = 1;
        this.castTime = 20;
        this.baseManaCost = 45;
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
     * Ignores spellLevel, so every level charges for 20 ticks, one second at the standard 20 ticks
     * per second.
     */
    @Override
    public int getCastTime(int spellLevel) {
        return 20;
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

    /**
     * The damage line comes from the same getDamage call that onCast uses, so it follows the
     * caster's spell power; the darkness line formats DARKNESS_TICKS as a time.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.irons_spellbooks.damage", Utils.stringTruncation(getDamage(spellLevel, caster), 1)),
                Component.translatable("ui.irons_spellbooks.radius", Utils.stringTruncation(RADIUS, 1)),
                Component.translatable("ui.leylines.darkness_duration", Utils.timeFromTicks(DARKNESS_TICKS, 1))
        );
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        if (level instanceof ServerLevel serverLevel) {
            // Clamped so that a completion value outside 0–1 cannot push the ring below or beyond
            // its bounds.
            float progress = Mth.clamp(playerMagicData.getCastCompletionPercent(), 0f, 1f);
            // The ring grows linearly from 35% to 100% of RADIUS: 6 × 0.35 = 2.1 blocks at
            // progress 0, 6 × 0.675 = 4.05 at 0.5, and the full 6 at 1.
            float ringRadius = RADIUS * (0.35f + 0.65f * progress);
            // Sends 18 evenly spaced points 0.15 blocks above the caster's feet on every cast
            // tick.
            spawnRing(serverLevel, entity.position().add(0, 0.15, 0), ringRadius, 18, VOID_DUST);
            serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL, entity.getX(), entity.getY() + 1.1, entity.getZ(),
                    2, 0.2, 0.35, 0.2, 0.02);
        }
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Effects run only on the server; the client side still reaches super.onCast below.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            float damage = getDamage(spellLevel, entity);
            Vec3 origin = entity.position();
            // The box query returns a cube reaching RADIUS past the caster's box; the
            // squared-distance check below trims it to a sphere.
            for (LivingEntity living : level.getEntitiesOfClass(
                    LivingEntity.class,
                    entity.getBoundingBox().inflate(RADIUS))) {
                // Skipping the caster keeps them from being hit by their own spell; dead entities
                // are skipped too.
                if (living == entity || !living.isAlive()) {
                    continue;
                }
                // Compared squared to avoid a square root, from the target's position to the
                // caster's feet. A target 5 blocks away horizontally and 4 up gives 25 + 16 = 41 >
                // 36, so it is skipped even though it lies inside the box.
                if (living.distanceToSqr(origin) > RADIUS * RADIUS) {
                    continue;
                }
                DamageSources.applyDamage(
                        living,
                        damage,
                        getDamageSource(entity));
                // Darkness for 80 ticks at amplifier 0, applied after the damage on each hit.
                living.addEffect(new MobEffectInstance(MobEffects.DARKNESS, DARKNESS_TICKS, 0));
                spawnHitParticles(serverLevel, living);
            }
            // The burst and both sounds play once per cast, even when nothing was hit.
            spawnEclipseBurst(serverLevel, entity);
            level.playSound(null,
                    entity.getX(),
                    entity.getY(),
                    entity.getZ(),
            SoundEvents.WARDEN_SONIC_BOOM,
                    entity.getSoundSource(),
                    0.45f,
                    1.35f);
            level.playSound(null,
                    entity.getX(),
                    entity.getY(),
                    entity.getZ(),
        SoundEvents.SCULK_SHRIEKER_SHRIEK,
                    entity.getSoundSource(),
                    0.55f,
                    0.7f);
        }
        // Runs on both sides, after the spell's own effects.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Multiplies the library's getSpellPower for this level and caster, which builds on
     * baseSpellPower 5 and spellPowerPerLevel 1, by DAMAGE_SCALE; a power of 8 would give 6
     * damage.
     */
    private float getDamage(int spellLevel, LivingEntity caster) {
        return getSpellPower(spellLevel, caster) * DAMAGE_SCALE;
    }

    private static void spawnEclipseBurst(ServerLevel level, LivingEntity caster) {
        Vec3 feet = caster.position().add(0, 0.12, 0);
        Vec3 chest = caster.position().add(0, caster.getBbHeight() * 0.55, 0);

        // Draws concentric rings at radii 1 through 6 with 28 + 4r points, so 32 points at r = 1
        // and 52 at r = 6, giving larger circles more points.
        for (float r = 1f; r <= RADIUS; r += 1f) {
            spawnRing(level, feet, r, 28 + (int) (r * 4), VOID_DUST);
            // Only the last ring (r = 6) passes r >= 5.5, so exactly one amethyst rim ring is
            // drawn, 0.08 blocks above the outer void ring.
            if (r >= RADIUS - 0.5f) {
                spawnRing(level, feet.add(0, 0.08, 0), r, 36, AMETHYST_RIM);
            }
        }

        // Stacks 16 puffs 0.18 apart, a column rising about 2.7 blocks from chest height.
        for (int i = 0; i < 16; i++) {
            double y = chest.y + i * 0.18;
            level.sendParticles(VOID_DUST, chest.x, y, chest.z, 3, 0.15, 0.05, 0.15, 0.0);
            level.sendParticles(ParticleTypes.SQUID_INK, chest.x, y, chest.z, 2, 0.12, 0.08, 0.12, 0.01);
        }

        level.sendParticles(ParticleTypes.REVERSE_PORTAL, chest.x, chest.y, chest.z, 40, 0.55, 0.7, 0.55, 0.12);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, chest.x, chest.y + 0.4, chest.z, 18, 0.8, 0.5, 0.8, 0.02);
        level.sendParticles(PALE_CORE, chest.x, chest.y + 0.2, chest.z, 12, 0.35, 0.35, 0.35, 0.01);
        level.sendParticles(ParticleTypes.FLASH, chest.x, chest.y + 0.3, chest.z, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Cloud centered at 55% of the target's bounding-box height, the same fraction the burst uses
     * for the caster's chest.
     */
    private static void spawnHitParticles(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        double y = target.getY() + target.getBbHeight() * 0.55;
        double z = target.getZ();
        level.sendParticles(VOID_DUST, x, y, z, 14, 0.3, 0.4, 0.3, 0.02);
        level.sendParticles(AMETHYST_RIM, x, y, z, 10, 0.25, 0.3, 0.25, 0.01);
        level.sendParticles(ParticleTypes.SQUID_INK, x, y, z, 6, 0.2, 0.25, 0.2, 0.03);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y, z, 8, 0.25, 0.3, 0.25, 0.06);
    }

    /**
     * Places points evenly around a horizontal circle at center.y, at angle i × 2π / points; with
     * 18 points the step is 20 degrees. A points value of 0 draws nothing.
     */
    private static void spawnRing(ServerLevel level, Vec3 center, float radius, int points, DustParticleOptions dust) {
        for (int i = 0; i < points; i++) {
            float angle = (float) (i * (Math.PI * 2 / points));
            double x = center.x + Mth.cos(angle) * radius;
            double z = center.z + Mth.sin(angle) * radius;
            level.sendParticles(dust, x, center.y, z, 1, 0.0, 0.02, 0.0, 0.0);
        }
    }
}
