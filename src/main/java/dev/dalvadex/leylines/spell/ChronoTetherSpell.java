/*
 * Casts a forward cone of slowness from the caster and then gives the caster Speed, with all
 * effects applied on the server. onCast gathers live Mobs in a box around the caster and keeps
 * those within about 69.5 degrees of the look direction and inside the radius. Each kept mob gets
 * Slowness and a dust burst, and the caster is buffed afterwards. The private level formulas feed
 * both onCast and the tooltip lines in getUniqueInfo, so changing one changes both what players
 * read and what they get.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.registry.LeySchoolRegistry;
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

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Slows foes in front of the caster within the radius, while the caster gains Speed.
 */
public class ChronoTetherSpell extends AbstractSpell {

    /**
     * Purple dust shown on each slowed mob; the colour components are 0..1 floats and 1.2 is the
     * particle scale.
     */
    private static final DustParticleOptions DUST = new DustParticleOptions(new Vector3f(0.55F, 0.3F, 0.9F), 1.2F);

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "chrono_tether");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(4)
            .setCooldownSeconds(14.0)
            .build();

    public ChronoTetherSpell() {
        // Spell power stays fixed at 1 because onCast uses only the level formulas below, never
        // spell power.
        this.manaCostPerLevel = 10;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 16;
        this.baseManaCost = 35;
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
        // Effects and particles run only on the server; on the client the call falls straight
        // through to super.onCast.
        if (level instanceof ServerLevel serverLevel) {
            float radius = getRadius(spellLevel);
            int slowTicks = getSlowTicks(spellLevel);
            // Origin sits 0.2 above the caster's feet, and the direction vectors to mobs start
            // here, so they carry vertical offset as well as horizontal.
            Vec3 origin = entity.position().add(0, 0.2, 0);
            Vec3 look = entity.getLookAngle().normalize();

            // The box is only a coarse prefilter, reaching radius horizontally and 1.5 vertically;
            // the real cone and range tests follow. Only Mob instances are gathered, so players
            // are never slowed.
            AABB box = entity.getBoundingBox().inflate(radius, 1.5, radius);
            for (Mob mob : serverLevel.getEntitiesOfClass(Mob.class, box, m -> m.isAlive() && m != entity)) {
                Vec3 to = mob.position().subtract(origin).normalize();
                // The dot of two unit vectors is the cosine of their angle, so 0.35 keeps mobs
                // within roughly 69.5 degrees of the look; distanceTo then trims the box corners
                // to a sphere. Example at level 1: radius is 6, so a mob 7 blocks dead ahead fails
                // the distance test.
                if (look.dot(to) < 0.35 || mob.distanceTo(entity) > radius) {
                    continue;
                }
                // Amplifier 0 is Slowness I; level 4 gives min(2, 4/2) = 2, Slowness III, lasting
                // 40 + 80 = 120 ticks.
                mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, slowTicks,
                        getSlowAmplifier(spellLevel), false, true, true));
                serverLevel.sendParticles(DUST, mob.getX(), mob.getY() + 0.5, mob.getZ(), 12, 0.2, 0.3, 0.2, 0.01);
            }

            entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, getHasteTicks(spellLevel),
                    0, false, true, true));
            serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL, origin.x, origin.y + 1.0, origin.z,
                    24, 0.6, 0.4, 0.6, 0.05);
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.irons_spellbooks.radius",
                        Utils.stringTruncation(getRadius(spellLevel), 1)),
                Component.translatable("ui.leylines.slow_duration",
                        Utils.timeFromTicks(getSlowTicks(spellLevel), 1)),
                Component.translatable("ui.leylines.haste_duration",
                        Utils.timeFromTicks(getHasteTicks(spellLevel), 1))
        );
    }

    private float getRadius(int spellLevel) {
        // Level 1 reaches 6 blocks and level 4 reaches 9.
        return 5.0f + spellLevel;
    }

    private int getSlowTicks(int spellLevel) {
        return 40 + spellLevel * 20;
    }

    private int getSlowAmplifier(int spellLevel) {
        // Integer division maps level 1 to 0, levels 2 and 3 to 1 and level 4 to 2; the cap only
        // changes the result above level 5.
        return Math.min(2, spellLevel / 2);
    }

    private int getHasteTicks(int spellLevel) {
        return 30 + spellLevel * 10;
    }
}
