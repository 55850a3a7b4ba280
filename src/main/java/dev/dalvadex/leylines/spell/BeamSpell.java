/*
 * Fires an instant hitscan beam from the caster's eyes. A player's direction is taken from a fresh
 * client-pushed aim when one exists; otherwise the entity's own look is used. One raycast decides
 * both where the beam stops and whether a living entity other than the caster takes damage equal
 * to spell power. The server then spawns a laser visual entity, a dust-particle trail along the
 * beam and the cast sound.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.entity.LeyLaserVisualEntity;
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
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BeamSpell extends AbstractSpell {
    /**
     * One dust style, shared by the hit burst and the beam trail.
     */
    private static final DustParticleOptions AMETHYST =
            new DustParticleOptions(new Vector3f(0.72f, 0.45f, 0.95f), 1.0f);

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "beam");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(10D)
            .build();

    public BeamSpell() {
        this.manaCostPerLevel = 5;
        this.baseSpellPower = 4;
        this.spellPowerPerLevel = 2;
        this.castTime = 0;
        this.baseManaCost = 15;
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
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(ModSounds.LEY_CAST.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_INSTANT_CAST;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel serverLevel) {
            float range = this.getRange(spellLevel);
            // Taken once, so the raycast, the damage and the visual all use the same direction.
            Vec3 look = getLook(entity);
            Vec3 start = entity.getEyePosition();
            // The raycast runs to here along the same look; at level 3 the full range is 16 + 12 =
            // 28 blocks.
            Vec3 end = start.add(look.scale(range));

            // Single raycast: either blocks or entities terminate the beam.
            HitResult raycastResult = Utils.raycastForEntity(level, entity, start, end, true);
            // On a miss the beam runs to full range; otherwise it stops at the block or entity hit
            // point.
            Vec3 beamEnd = end;
            if (raycastResult.getType() != HitResult.Type.MISS) {
                beamEnd = raycastResult.getLocation();
            }

            if (raycastResult instanceof EntityHitResult entityHitResult) {
                Entity hitEntity = entityHitResult.getEntity();
                // The caster check skips the caster itself; a non-living entity still stops the
                // beam but takes no damage.
                if (hitEntity instanceof LivingEntity livingEntity && livingEntity != entity) {
                    DamageSources.applyDamage(livingEntity, this.getDamage(spellLevel, entity), this.getDamageSource(entity));
                    spawnHitParticles(serverLevel, livingEntity);
                }
            }

            // Spawned on every cast, hit or miss, with the shortened end so the visual ends where
            // the hit was.
            serverLevel.addFreshEntity(new LeyLaserVisualEntity(serverLevel, start, beamEnd, entity));
            spawnBeamParticles(serverLevel, start, beamEnd);
            // Plays the same sound as getCastFinishSound, pitched up to 1.15.
            this.getCastFinishSound().ifPresent(sound -> entity.playSound(sound, 1.0f, 1.15f));
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.irons_spellbooks.damage",
                        Utils.stringTruncation(this.getDamage(spellLevel, caster), 1)),
                Component.translatable("ui.irons_spellbooks.distance",
                        Utils.stringTruncation(this.getRange(spellLevel), 1))
        );
    }

    /**
     * Prefers a client-pushed aim at most 10 ticks old; non-players, and players without a fresh
     * aim, use their server-side look angle.
     */
    private static Vec3 getLook(LivingEntity entity) {
        if (entity instanceof Player player) {
            Vec3 intended = AimIntentTracker.getLook(player.getUUID(), player.level().getGameTime());
            if (intended != null) {
                return intended;
            }
        }
        return entity.getLookAngle();
    }

    /**
     * Spell power doubles as damage: 4 + 2 per level above 1, so 4 at level 1 and 8 at level 3,
     * times the caster's Ley spell power.
     */
    private float getDamage(int spellLevel, LivingEntity caster) {
        return this.getSpellPower(spellLevel, caster);
    }

    private float getRange(int spellLevel) {
        // Level 1 reaches 20 blocks, and each level adds 4.
        return 16.0f + 4.0f * spellLevel;
    }

    private static void spawnHitParticles(ServerLevel level, LivingEntity target) {
        // The burst is centred at half the target's bounding-box height.
        level.sendParticles(AMETHYST,
                target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(),
                18, 0.25, 0.35, 0.25, 0.02);
    }

    private static void spawnBeamParticles(ServerLevel level, Vec3 start, Vec3 end) {
        Vec3 delta = end.subtract(start);
        double length = delta.length();
        // A beam of almost zero length, such as a hit right at the eyes, draws no trail;
        // normalizing a zero vector would give no direction.
        if (length < 0.01) {
            return;
        }

        Vec3 step = delta.normalize().scale(0.45);
        Vec3 pos = start;
        // One particle per 0.45 blocks, capped at 48: a 28-block beam gives (int)(28 / 0.45) + 1 =
        // 63, cut to 48, so the trail covers only about the first 21 blocks.
        int count = Math.min(48, (int) (length / 0.45) + 1);
        for (int i = 0; i < count; i++) {
            level.sendParticles(AMETHYST, pos.x, pos.y, pos.z, 1, 0.02, 0.02, 0.02, 0.0);
            pos = pos.add(step);
        }
    }
}
