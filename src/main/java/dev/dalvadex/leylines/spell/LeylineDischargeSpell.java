/*
 * Server-side spell that turns the caster's stored arcane charges into one damage burst aimed in
 * front of them. On cast it reads the charge count and multiplies it by a fixed per-charge damage.
 * It then hits each living hostile mob within range that the caster can see and is roughly facing.
 * findAggressiveTargets gathers the targets, with isAggressiveToward as one of its filters, and
 * each hit spawns particles before the burst effect and sound at the caster. Every server-side
 * player cast clears the charges, even when there were none.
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
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.ArrayList;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class LeylineDischargeSpell extends AbstractSpell {

    /**
     * One value serves as the search-box inflation, the exact distance cutoff and the tooltip
     * figure, so changing it changes all three together.
     */
    private static final float RANGE = 10.0F;
    /**
     * Damage grows linearly with charges: 3 charges give 12 * 3 = 36 damage to every target.
     */
    private static final float DAMAGE_PER_CHARGE = 12.0F;
    private static final DustParticleOptions AMETHYST =
            new DustParticleOptions(new Vector3f(0.62F, 0.34F, 0.82F), 1.35F);

    private final ResourceLocation spellId =
            ResourceLocation.fromNamespaceAndPath("leylines", "leyline_discharge");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(60)
            .build();

    /**
     * With manaCostPerLevel 0 and max level 1, the cost is always the flat 250.
     */
    public LeylineDischargeSpell() {
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 60;
        this.baseManaCost = 250;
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
        // Fixed at 60 ticks (3 seconds) for every level, the same value the constructor puts in
        // castTime.
        return 60;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.CLOUD_OF_REGEN_LOOP.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundEvents.AMETHYST_BLOCK_BREAK);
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
        return List.of(
                Component.translatable("ui.leylines.damage_per_charge", Utils.stringTruncation(DAMAGE_PER_CHARGE, 1)),
                Component.translatable("ui.irons_spellbooks.distance", Utils.stringTruncation(RANGE, 1))
        );
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Non-player casters and the client side get no effect here, but they still reach
        // super.onCast below.
        if (!world.isClientSide && entity instanceof Player caster && world instanceof ServerLevel serverLevel) {
            int charges = ArcaneCharges.get(caster);
            // With zero charges there is no damage, particle or sound, yet the clear below still
            // runs.
            if (charges > 0) {
                float damage = DAMAGE_PER_CHARGE * charges;

                List<Mob> targets = findAggressiveTargets(serverLevel, caster);
                for (Mob mob : targets) {
                    DamageSources.applyDamage(mob, damage, getDamageSource(caster));
                    spawnHitParticles(serverLevel, mob);
                }

                spawnBurstParticles(serverLevel, caster);
                serverLevel.playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                        SoundEvents.AMETHYST_BLOCK_RESONATE, caster.getSoundSource(), 1.4F, 0.7F);
            }
            ArcaneCharges.clear(caster);
        }

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static List<Mob> findAggressiveTargets(ServerLevel level, Player caster) {
        List<Mob> targets = new ArrayList<>();
        Vec3 eye = caster.getEyePosition();

        // The inflated box is a cube, so its corners reach beyond RANGE; the distanceTo check
        // below trims the result to a sphere.
        List<Mob> nearby = level.getEntitiesOfClass(Mob.class, caster.getBoundingBox().inflate(RANGE));
        for (Mob mob : nearby) {
            if (!mob.isAlive()) continue;
            double distance = mob.distanceTo(caster);
            if (distance > RANGE) continue;
            if (!isAggressiveToward(mob, caster)) continue;
            if (!caster.hasLineOfSight(mob)) continue;

            // only mobs roughly in front of the caster
            Vec3 toMob = mob.getEyePosition().subtract(eye).normalize();
            // The dot product of the look direction and the unit vector toward the mob's eyes is
            // the cosine of the angle between them; 0.15 lets through mobs up to about 81 degrees
            // off the look direction.
            if (caster.getLookAngle().dot(toMob) < 0.15D) continue;

            targets.add(mob);
        }

        return targets;
    }

    /**
     * A monster implementing Enemy qualifies even when idle or chasing someone else, while any
     * other mob qualifies only while it is targeting this caster.
     */
    private static boolean isAggressiveToward(Mob mob, Player caster) {
        if (mob.getTarget() == caster) return true;
        if (mob instanceof Enemy) return true;
        return false;
    }

    private static void spawnHitParticles(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        // Particles are centred at the target's mid-height rather than at its feet.
        double y = target.getY() + target.getBbHeight() * 0.5D;
        double z = target.getZ();

        level.sendParticles(AMETHYST, x, y, z, 18, 0.35D, 0.4D, 0.35D, 0.02D);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y, z, 8, 0.25D, 0.3D, 0.25D, 0.05D);
    }

    private static void spawnBurstParticles(ServerLevel level, Player caster) {
        Vec3 look = caster.getLookAngle().normalize();
        // The burst appears 1.2 blocks ahead of the caster's eyes along the look direction.
        Vec3 origin = caster.getEyePosition().add(look.scale(1.2D));

        level.sendParticles(AMETHYST, origin.x, origin.y, origin.z, 30, 0.5D, 0.35D, 0.5D, 0.03D);
        level.sendParticles(ParticleTypes.FLASH, origin.x, origin.y, origin.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }
}
