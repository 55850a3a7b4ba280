/*
 * Two-stage portal spell built on the recast system. The first cast removes the portals tracked
 * for this player and spawns one portal on the ground at the aimed point. It stores that portal's
 * id and placement in LeyPortalCastData and opens a recast window. A recast while that window is
 * open spawns the second portal, links the pair through LeyPortalManager and gives both a lifespan
 * based on spell power. If the window ends by any result other than USED_ALL_RECASTS,
 * onRecastFinished discards the lone first portal and unlinks it. Portals are placed only for
 * player casters on the server.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.entity.LeyPortalEntity;
import dev.dalvadex.leylines.portal.LeyPortalCastData;
import dev.dalvadex.leylines.portal.LeyPortalManager;
import dev.dalvadex.leylines.registry.LeySchoolRegistry;
import dev.dalvadex.leylines.registry.ModSounds;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;
import io.redspace.ironsspellbooks.capabilities.magic.RecastResult;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class RiftGateSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "rift_gate");

    /**
     * The same count goes to getRecastCount and to the RecastInstance created on the first cast.
     */
    private static final int RECAST_COUNT = 2;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(90)
            .build();

    public RiftGateSpell() {
        // Base power is 45 at level 1, 65 at level 2 and 85 at level 3; getPortalDuration
        // multiplies whatever getSpellPower returns by 20, giving 1300 ticks for an unmodified 65.
        this.baseSpellPower = 45;
        this.spellPowerPerLevel = 20;
        this.baseManaCost = 80;
        this.manaCostPerLevel = 15;
        this.castTime = 0;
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
        return CastType.INSTANT;
    }

    @Override
    public ICastDataSerializable getEmptyCastData() {
        // Supplies the LeyPortalCastData type that onCast and onRecastFinished look for in the
        // recast data.
        return new LeyPortalCastData();
    }

    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity player) {
        return RECAST_COUNT;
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
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (entity instanceof Player player && world instanceof ServerLevel serverLevel) {
            // A null recast instance marks a fresh first cast.
            RecastInstance recastInstance = playerMagicData.getPlayerRecasts().hasRecastForSpell(getSpellId())
                    ? playerMagicData.getPlayerRecasts().getRecastInstance(getSpellId())
                    : null;

            // Casts a ray up to 32 blocks from the eyes along the look direction against block
            // outlines, ignoring fluids; if nothing is hit, the location is the ray's end point.
            BlockHitResult blockHitResult = world.clip(new ClipContext(
                    entity.getEyePosition(),
                    entity.getEyePosition().add(entity.getLookAngle().scale(getCastDistance())),
                    ClipContext.Block.OUTLINE,
                    ClipContext.Fluid.NONE,
                    entity));

            // step back from the hit point, then drop down onto the ground below it
            Vec3 aboveHit = blockHitResult.getLocation().subtract(entity.getForward().normalize().multiply(0.25, 0, 0.25));
            // The downward ray reaches one block below the caster's height; if no collider is
            // found, its end point is used, so the portal can float. The extra 0.08 lifts it just
            // off the surface.
            Vec3 portalPos = world.clip(new ClipContext(
                    aboveHit,
                    aboveHit.add(0, -entity.getBbHeight() - 1, 0),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    entity)).getLocation().add(0, 0.08, 0);

            // Converts the angle between the portal and caster positions from radians to degrees
            // (57.295776 per radian) and adds a 90-degree offset.
            float rotation = 90 + (float) Utils.getAngle(
                    portalPos.x,
                    portalPos.z,
                    entity.getX(),
                    entity.getZ()
            ) * 57.295776F;

            // Second-stage path only when the stored data is LeyPortalCastData with a first-portal
            // id; otherwise the cast falls through and starts a new pair.
            if (recastInstance != null && recastInstance.getCastData() instanceof LeyPortalCastData castData && castData.portalEntityId1 != null) {
                // The id is passed as null here and filled in below once the second portal entity
                // exists.
                castData.secondPortal(null, player.level().dimension(), portalPos, rotation);
                // Replaces the first-stage lifespan with the spell-power-based portal duration,
                // which both portals then use.
                castData.ticksToLive = getPortalDuration(spellLevel, player);

                LeyPortalEntity portal2 = spawnPortal(serverLevel, player, portalPos, rotation, castData.ticksToLive);
                portal2.setConnected(true);
                castData.portalEntityId2 = portal2.getUUID();
                LeyPortalManager.link(castData.portalEntityId1, castData.portalEntityId2);

                // The first portal may be in another dimension, so it is looked up through its
                // stored dimension; if that level or entity is missing, only the second portal is
                // marked connected, though the link is still recorded.
                ServerLevel firstLevel = serverLevel.getServer().getLevel(castData.dimension1);
                if (firstLevel != null) {
                    Entity first = firstLevel.getEntity(castData.portalEntityId1);
                    if (first instanceof LeyPortalEntity portal1) {
                        portal1.setConnected(true);
                        portal1.setTicksToLive(castData.ticksToLive);
                    }
                }
            } else {
                // Clears any earlier portals the manager tracks for this player before placing a
                // new first portal.
                LeyPortalManager.discardAllForOwner(serverLevel.getServer(), player.getUUID());

                LeyPortalCastData castData = new LeyPortalCastData();
                // The first portal lives 1800 + 10 = 1810 ticks, slightly longer than the recast
                // window, so it still exists when the window closes.
                castData.ticksToLive = getRecastDuration(spellLevel, player) + 10;

                LeyPortalEntity portal1 = spawnPortal(serverLevel, player, portalPos, rotation, castData.ticksToLive);
                castData.firstPortal(portal1.getUUID(), player.level().dimension(), portalPos, rotation);

                playerMagicData.getPlayerRecasts().addRecast(
                        new RecastInstance(getSpellId(), spellLevel, RECAST_COUNT, getRecastDuration(spellLevel, player), castSource, castData),
                        playerMagicData);
            }
        }

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Sets the owner, placement, yaw and lifespan before adding the entity to the world, then
     * registers it with the manager under the owner's UUID.
     */
    private static LeyPortalEntity spawnPortal(ServerLevel level, Player owner, Vec3 pos, float rotation, int lifespan) {
        LeyPortalEntity portal = new LeyPortalEntity(level);
        portal.setOwnerUUID(owner.getUUID());
        portal.moveTo(pos.x, pos.y, pos.z, rotation, 0);
        portal.setYRot(rotation);
        portal.setTicksToLive(lifespan);
        level.addFreshEntity(portal);
        LeyPortalManager.track(owner.getUUID(), portal.getUUID());
        return portal;
    }

    @Override
    public void onRecastFinished(ServerPlayer serverPlayer, RecastInstance recastInstance, RecastResult recastResult, ICastDataSerializable castDataSerializable) {
        // USED_ALL_RECASTS means the second portal was placed; any other result leaves an unpaired
        // first portal to remove.
        if (recastResult != RecastResult.USED_ALL_RECASTS && castDataSerializable instanceof LeyPortalCastData castData) {
            if (castData.portalEntityId1 != null && castData.dimension1 != null) {
                ServerLevel level = serverPlayer.getServer().getLevel(castData.dimension1);
                if (level != null) {
                    Entity portal = level.getEntity(castData.portalEntityId1);
                    if (portal != null) {
                        portal.discard();
                    }
                    // Unlinking happens only when the first portal's level resolves, whether or
                    // not the entity itself was found.
                    LeyPortalManager.unlink(castData.portalEntityId1);
                }
            }
        }

        super.onRecastFinished(serverPlayer, recastInstance, recastResult, castDataSerializable);
    }

    public int getRecastDuration(int spellLevel, LivingEntity entity) {
        // A fixed 90-second window (1800 ticks) at every level.
        return 20 * 90;
    }

    public int getPortalDuration(int spellLevel, LivingEntity entity) {
        // The cast to int truncates any fractional spell power before it becomes a tick count.
        return (int) (this.getSpellPower(spellLevel, entity) * 20);
    }

    private float getCastDistance() {
        return 32;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.irons_spellbooks.cast_range", Utils.stringTruncation(getCastDistance(), 1)),
                Component.translatable("ui.irons_spellbooks.portal_duration", Utils.timeFromTicks(getPortalDuration(spellLevel, caster), 2))
        );
    }
}
