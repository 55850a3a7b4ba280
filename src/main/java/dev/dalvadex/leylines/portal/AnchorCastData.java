package dev.dalvadex.leylines.portal;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Anchor Recall's recast data: where the anchor was planted. Only meaningful while set is true.
 */
public class AnchorCastData implements ICastDataSerializable {
    public boolean set;
    public ResourceKey<Level> dimension;
    public Vec3 pos;
    public float yRot;

    public void setAnchor(ResourceKey<Level> dimension, Vec3 pos, float yRot) {
        this.set = true;
        this.dimension = dimension;
        this.pos = pos;
        this.yRot = yRot;
    }

    @Override
    public void reset() {
        this.set = false;
        this.dimension = null;
        this.pos = null;
        this.yRot = 0;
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
        tag.putBoolean("Set", set);
        if (set) {
            tag.putString("Dimension", dimension.location().toString());
            tag.putDouble("X", pos.x);
            tag.putDouble("Y", pos.y);
            tag.putDouble("Z", pos.z);
            tag.putFloat("YRot", yRot);
        }
        return tag;
    }

    private void load(CompoundTag tag) {
        reset();
        if (tag != null && tag.getBoolean("Set")) {
            setAnchor(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension"))),
                    new Vec3(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z")),
                    tag.getFloat("YRot"));
        }
    }
}
