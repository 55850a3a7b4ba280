/*
 * A short-lived portal entity with no physics or gravity. On the server it counts down its
 * lifetime and, while connected, moves nearby living entities to the partner portal that
 * LeyPortalManager links to its UUID; that partner may be in another level. On the client it only
 * spawns particles. LeyPortalManager holds the shared state, keyed by portal UUID: links, owner
 * tracking and per-entity cooldowns. Saving and loading write that state into the entity's tag and
 * re-register it.
 */
package dev.dalvadex.leylines.entity;

import dev.dalvadex.leylines.portal.LeyPortalManager;
import dev.dalvadex.leylines.registry.ModEntities;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class LeyPortalEntity extends Entity {

    /**
     * Synced entity data, so a value set on the server is also readable through isConnected on
     * clients; it starts false.
     */
    private static final EntityDataAccessor<Boolean> DATA_CONNECTED =
            SynchedEntityData.defineId(LeyPortalEntity.class, EntityDataSerializers.BOOLEAN);

    private static final DustParticleOptions DUST =
            new DustParticleOptions(new Vector3f(0.62F, 0.35F, 0.95F), 1.2F);

    /**
     * Server-side lifetime, decremented once per server tick. setTicksToLive clamps to at least 1,
     * so 0 or -5 becomes 1 and the portal expires on its next server tick.
     */
    private int ticksToLive = 200;
    @Nullable
    private UUID ownerUUID;

    public LeyPortalEntity(EntityType<? extends LeyPortalEntity> type, Level level) {
        super(type, level);
        // These two settings keep the portal fixed where it was spawned.
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    public LeyPortalEntity(Level level) {
        this(ModEntities.LEY_PORTAL.get(), level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_CONNECTED, false);
    }

    public void setConnected(boolean connected) {
        this.entityData.set(DATA_CONNECTED, connected);
    }

    public boolean isConnected() {
        return this.entityData.get(DATA_CONNECTED);
    }

    public void setTicksToLive(int ticks) {
        this.ticksToLive = Math.max(1, ticks);
    }

    public void setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    @Override
    public void tick() {
        super.tick();

        if (this.level().isClientSide) {
            clientParticles();
            return;
        }

        // Pre-decrement: a default portal with 200 ticks expires on its 200th server tick, and its
        // link is dropped before it is discarded.
        if (--ticksToLive <= 0) {
            LeyPortalManager.unlink(this.getUUID());
            discard();
            return;
        }

        // A portal that is not connected does nothing but wait out its lifetime.
        if (!isConnected()) return;

        // The box is widened 0.35 horizontally and 0.6 vertically on each side, so entities that
        // only brush the portal are also caught.
        AABB box = this.getBoundingBox().inflate(0.35, 0.6, 0.35);
        List<Entity> entities = this.level().getEntities(this, box, this::canTeleport);

        for (Entity entity : entities) {
            tryTeleport(entity);
        }
    }

    /**
     * Only unmounted living entities that are not portals and have no cooldown recorded against
     * this portal pass.
     */
    private boolean canTeleport(Entity entity) {
        if (entity == this || entity instanceof LeyPortalEntity) return false;
        if (entity.isPassenger() || entity.isVehicle()) return false;
        if (!(entity instanceof LivingEntity)) return false;

        return !LeyPortalManager.isOnCooldown(entity, this.getUUID());
    }

    private void tryTeleport(Entity entity) {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        UUID partnerId = LeyPortalManager.getPartner(this.getUUID());
        if (partnerId == null) return;

        Entity partner = findPartner(serverLevel, partnerId);
        // The teleport is skipped if the partner isn't loaded in any level, isn't a portal, or
        // isn't connected.
        if (!(partner instanceof LeyPortalEntity exit) || !exit.isConnected()) return;

        // Place the entity just in front of the exit portal, facing its direction
        Vec3 look = exit.getLookAngle().normalize();
        // Only the horizontal part of the look vector offsets the destination. For an exit at (10,
        // 64, 5) facing +X, the destination is (11.15, 64.05, 5).
        Vec3 dest = exit.position().add(look.x * 1.15, 0.05, look.z * 1.15);

        // A partner in another level takes the entity into that level. The ServerLevel overload
        // passes the exit's yaw on, which sends it to a player's client.
        ServerLevel exitLevel = exit.level() instanceof ServerLevel other ? other : serverLevel;
        entity.teleportTo(exitLevel, dest.x, dest.y, dest.z, Set.of(), exit.getYRot(), entity.getXRot());
        entity.setYRot(exit.getYRot());
        // This pushes the entity outward at 0.35 blocks per tick. hurtMarked makes the server send
        // the new velocity to the client.
        entity.setDeltaMovement(look.scale(0.35));
        entity.hurtMarked = true;
        entity.resetFallDistance();

        // Cooldown on both ends so the entity isn't bounced straight back
        LeyPortalManager.addCooldown(entity, this.getUUID(), 25);
        LeyPortalManager.addCooldown(entity, partnerId, 25);

        serverLevel.playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS, 0.7F, 1.3F);
        serverLevel.playSound(null, exit.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS, 0.7F, 1.3F);
    }

    @Nullable
    private static Entity findPartner(ServerLevel origin, UUID partnerId) {
        // The origin level is checked first, so same-level partners are found without scanning
        // every level on the server.
        Entity local = origin.getEntity(partnerId);
        if (local != null) return local;

        for (ServerLevel level : origin.getServer().getAllLevels()) {
            Entity found = level.getEntity(partnerId);
            if (found != null) return found;
        }
        return null;
    }

    private void clientParticles() {
        // Two dust particles per tick are placed on a ring 0.35 to 0.6 blocks from the centre,
        // between 0.2 and 1.6 blocks up, drifting slowly upward.
        for (int i = 0; i < 2; i++) {
            double a = this.random.nextDouble() * Math.PI * 2.0;
            double r = 0.35 + this.random.nextDouble() * 0.25;
            this.level().addParticle(DUST,
                    this.getX() + Math.cos(a) * r,
                    this.getY() + 0.2 + this.random.nextDouble() * 1.4,
                    this.getZ() + Math.sin(a) * r,
                    0, 0.02, 0);
        }

        // One reverse-portal particle is added every third tick.
        if (this.tickCount % 3 == 0) {
            this.level().addParticle(ParticleTypes.REVERSE_PORTAL,
                    this.getX(), this.getY() + 0.8, this.getZ(), 0, 0.05, 0);
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Manager state is cleared on every kind of removal, not only on expiry, so no link or
        // owner entry is left pointing at this UUID.
        LeyPortalManager.unlink(this.getUUID());
        LeyPortalManager.untrack(this.getUUID());
        super.remove(reason);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // getInt yields 0 when the key is absent, and the portal then expires on its first server
        // tick.
        this.ticksToLive = tag.getInt("TicksToLive");
        this.setConnected(tag.getBoolean("Connected"));
        if (tag.hasUUID("Owner")) this.ownerUUID = tag.getUUID("Owner");
        // The owner tracking and partner link are re-registered in LeyPortalManager from the tag.
        if (this.ownerUUID != null) LeyPortalManager.track(this.ownerUUID, this.getUUID());
        if (tag.hasUUID("Partner")) LeyPortalManager.link(this.getUUID(), tag.getUUID("Partner"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("TicksToLive", this.ticksToLive);
        tag.putBoolean("Connected", this.isConnected());
        if (this.ownerUUID != null) tag.putUUID("Owner", this.ownerUUID);
        // The partner is written only while a link exists.
        if (LeyPortalManager.getPartner(this.getUUID()) != null) tag.putUUID("Partner", LeyPortalManager.getPartner(this.getUUID()));
    }

    @Override
    public boolean isPickable() { return false; }

    @Override
    public boolean isPushable() { return false; }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) { return distance < 64 * 64; }
}
