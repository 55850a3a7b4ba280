/*
 * A short-lived entity that carries only the geometry of a beam for rendering: its start position,
 * its length and its yaw/pitch. The server-side constructor derives these values from start and
 * end points. writeSpawnData and readSpawnData then send the three floats to the client in a fixed
 * order. The entity has no physics or collision, is not saved, and discards itself after LIFETIME
 * ticks.
 */
package dev.dalvadex.leylines.entity;

import dev.dalvadex.leylines.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

import org.jetbrains.annotations.Nullable;

public class LeyLaserVisualEntity extends Entity implements IEntityWithComplexSpawn {
    /**
     * Measured in ticks. With 18, the entity is discarded during its 19th tick.
     */
    public static final int LIFETIME = 18;

    public float distance;
    public float beamYaw;
    public float beamPitch;

    public LeyLaserVisualEntity(EntityType<? extends LeyLaserVisualEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    public LeyLaserVisualEntity(Level level, Vec3 start, Vec3 end, @Nullable LivingEntity caster) {
        this(ModEntities.LEY_LASER.get(), level);
        this.setPos(start.x, start.y, start.z);
        // Clamped to at least 0.25 so a zero-length beam still renders with some size.
        this.distance = Math.max(0.25F, (float) start.distanceTo(end));
        Vec3 direction = end.subtract(start);
        // When start and end nearly coincide, the beam points along the caster's look direction,
        // or along +Z if there is no caster.
        if (direction.lengthSqr() < 1.0E-6)
            direction = caster != null ? caster.getLookAngle() : new Vec3(0.0, 0.0, 1.0);
        else
            direction = direction.normalize();
        applyDirection(direction);
    }

    private void applyDirection(Vec3 direction) {
        this.beamYaw = (float) (Mth.atan2(direction.x, direction.z) * Mth.RAD_TO_DEG);
        // Pitch is negated so an upward beam gets a negative pitch. Example: direction (0,1,0)
        // gives pitch -90, and (1,0,0) gives yaw 90.
        this.beamPitch = (float) -(Mth.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z)) * Mth.RAD_TO_DEG);
        this.setYRot(this.beamYaw);
        this.setXRot(this.beamPitch);
        // Setting the previous rotation to the same values keeps the first rendered frame from
        // interpolating from the default rotation.
        this.yRotO = this.beamYaw;
        this.xRotO = this.beamPitch;
    }

    @Override
    public void tick() {
        // tickCount is advanced here because super.tick is not called.
        if (++this.tickCount > LIFETIME)
            this.discard();
    }

    @Override
    public boolean shouldRender(double x, double y, double z) {
        // Renders regardless of camera distance.
        return true;
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void writeSpawnData(RegistryFriendlyByteBuf buffer) {
        // The field order must match readSpawnData exactly.
        buffer.writeFloat(this.distance);
        buffer.writeFloat(this.beamYaw);
        buffer.writeFloat(this.beamPitch);
    }

    @Override
    public void readSpawnData(RegistryFriendlyByteBuf buffer) {
        this.distance = buffer.readFloat();
        this.beamYaw = buffer.readFloat();
        this.beamPitch = buffer.readFloat();
        // Rotation is reapplied on the client just as applyDirection does on the server.
        this.setYRot(this.beamYaw);
        this.setXRot(this.beamPitch);
        this.yRotO = this.beamYaw;
        this.xRotO = this.beamPitch;
    }
}
