/*
 * Opens a straight ground rupture along the caster's horizontal facing, damaging and lifting each
 * live Mob inside that lane. onCast first draws the crack with particles and block events sampled
 * every 0.75 blocks. It then finds mobs with a box prefilter followed by an exact along/lateral
 * test against the same forward vector, and finally plays one explosion sound. The length and
 * damage formulas are shared with the tooltip built by getUniqueInfo.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.registry.LeySchoolRegistry;
import dev.dalvadex.leylines.registry.ModParticles;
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

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Carves a line-shaped rupture forward, damaging and launching every foe in the lane.
 */
public class FissureSpell extends AbstractSpell {

    /**
     * Dark violet dust layered with the registered crack particle along the lane; 1.5 is the dust
     * scale.
     */
    private static final DustParticleOptions CRACK = new DustParticleOptions(new Vector3f(0.45F, 0.2F, 0.75F), 1.5F);

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "fissure");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(12.0)
            .build();

    public FissureSpell() {
        this.manaCostPerLevel = 8;
        // Damage equals the spell power, so the base of 6 and the 2 per level set here drive the
        // hit strength; the lift and length depend only on the level.
        this.baseSpellPower = 6;
        this.spellPowerPerLevel = 2;
        this.castTime = 12;
        this.baseManaCost = 40;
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
        if (level instanceof ServerLevel serverLevel) {
            float length = getLength(spellLevel);
            // Half-width of the lane: hits reach 2.2 blocks either side of the centre line, 4.4
            // blocks wide in total.
            float width = 2.2f;
            float damage = getDamage(spellLevel, entity);
            Vec3 origin = entity.position();
            Vec3 look = entity.getLookAngle();
            // Dropping the vertical component keeps the fissure flat along the ground whatever the
            // caster's pitch.
            Vec3 forward = new Vec3(look.x, 0, look.z).normalize();
            // Looking straight up or down leaves almost no horizontal component, so the lane falls
            // back to +Z instead of an unreliable direction.
            if (forward.lengthSqr() < 1.0e-4) {
                forward = new Vec3(0, 0, 1);
            }

            // Sampling starts 1 block out; at level 1 the length is 7, giving points at 1.0, 1.75
            // … 7.0, nine in all. 0.75 is exact in binary, so the last point is reached without
            // float drift.
            for (float d = 1.0f; d <= length; d += 0.75f) {
                Vec3 p = origin.add(forward.scale(d));
                serverLevel.sendParticles(ModParticles.LEY_CRACK.get(), p.x, p.y + 0.1, p.z,
                        6, 0.35, 0.05, 0.35, 0.01);
                serverLevel.sendParticles(CRACK, p.x, p.y + 0.1, p.z,
                        4, 0.35, 0.05, 0.35, 0.01);
                serverLevel.sendParticles(ParticleTypes.CRIT, p.x, p.y + 0.15, p.z,
                        4, 0.2, 0.05, 0.2, 0.02);
                // Samples the block just below the point; only solid-rendering blocks fire the
                // level event, with the block's state id as data, so air gaps stay quiet.
                BlockPos ground = BlockPos.containing(p.x, p.y - 0.1, p.z);
                if (serverLevel.getBlockState(ground).isSolidRender(serverLevel, ground)) {
                    serverLevel.levelEvent(2001, ground, Block.getId(serverLevel.getBlockState(ground)));
                }
            }

            // Coarse prefilter covering the caster plus the full length forward, widened by the
            // lane width and 1.5 vertically; the exact lane test follows.
            AABB box = entity.getBoundingBox()
                    .expandTowards(forward.scale(length))
                    .inflate(width, 1.5, width);
            for (Mob mob : serverLevel.getEntitiesOfClass(Mob.class, box, m -> m.isAlive() && m != entity)) {
                Vec3 relative = mob.position().subtract(origin);
                // Projecting onto the unit forward vector gives the distance down the lane; mobs
                // closer than half a block, behind the caster or past the end are skipped.
                double along = relative.dot(forward);
                if (along < 0.5 || along > length) {
                    continue;
                }
                // Removing the along component leaves the sideways offset. Example with forward
                // (0,0,1) and relative (1,0,4): along is 4 and lateral is 1, so the mob is hit.
                Vec3 lateral = relative.subtract(forward.scale(along));
                if (lateral.horizontalDistance() > width) {
                    continue;
                }
                DamageSources.applyDamage(mob, damage, getDamageSource(entity));
                // The upward launch grows with level: 0.6 at level 1 and 0.8 at level 5.
                mob.push(0, 0.55 + spellLevel * 0.05, 0);
                // Marks the velocity as changed so the server sends the push to clients.
                mob.hurtMarked = true;
            }

            // A null player plays the sound to everyone nearby, including the caster.
            serverLevel.playSound(null, entity.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                    entity.getSoundSource(), 0.6f, 1.4f);
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.irons_spellbooks.damage",
                        Utils.stringTruncation(getDamage(spellLevel, caster), 1)),
                Component.translatable("ui.irons_spellbooks.distance",
                        Utils.stringTruncation(getLength(spellLevel), 1))
        );
    }

    private float getLength(int spellLevel) {
        // Level 1 reaches 7 blocks and level 5 reaches 11.
        return 6.0f + spellLevel;
    }

    private float getDamage(int spellLevel, LivingEntity caster) {
        return getSpellPower(spellLevel, caster);
    }
}
