package dev.dalvadex.leylines.portal;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Rift Gate's recast data: the first portal's id and level, the second portal's id once placed,
 * and the lifetime given to the pair.
 */
public class LeyPortalCastData implements ICastDataSerializable {
    @Nullable
    public UUID portalEntityId1;
    @Nullable
    public UUID portalEntityId2;
    @Nullable
    public ResourceKey<Level> dimension1;
    public int ticksToLive;

    public void firstPortal(UUID id, ResourceKey<Level> dimension, Vec3 pos, float rotation) {
        this.portalEntityId1 = id;
        this.dimension1 = dimension;
    }

    /**
     * A null id leaves the second portal's id unset; RiftGateSpell sets it after spawning.
     */
    public void secondPortal(@Nullable UUID id, ResourceKey<Level> dimension, Vec3 pos, float rotation) {
        if (id != null) {
            this.portalEntityId2 = id;
        }
    }

    @Override
    public void reset() {
        this.portalEntityId1 = null;
        this.portalEntityId2 = null;
        this.dimension1 = null;
        this.ticksToLive = 0;
    }

    @Override
    public void writeToBuffer(FriendlyByteBuf buffer) {
        buffer.writeNbt(save());
    }

    @Override
    public void readFromBuffer(FriendlyByteBuf buffer) {
        load(buffer.readNbt());
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        return save();
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        load(tag);
    }

    private CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        if (portalEntityId1 != null) {
            tag.putUUID("Portal1", portalEntityId1);
        }
        if (portalEntityId2 != null) {
            tag.putUUID("Portal2", portalEntityId2);
        }
        if (dimension1 != null) {
            tag.putString("Dimension1", dimension1.location().toString());
        }
        tag.putInt("TicksToLive", ticksToLive);
        return tag;
    }

    private void load(CompoundTag tag) {
        reset();
        if (tag == null) {
            return;
        }
        if (tag.hasUUID("Portal1")) {
            portalEntityId1 = tag.getUUID("Portal1");
        }
        if (tag.hasUUID("Portal2")) {
            portalEntityId2 = tag.getUUID("Portal2");
        }
        if (tag.contains("Dimension1")) {
            dimension1 = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension1")));
        }
        ticksToLive = tag.getInt("TicksToLive");
    }
}
