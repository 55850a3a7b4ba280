// Stand-in for Iron's Spells' ICastDataSerializable (cast data that can be saved and sent).
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public interface ICastDataSerializable extends ICastData {
    void writeToBuffer(FriendlyByteBuf buffer);

    void readFromBuffer(FriendlyByteBuf buffer);

    CompoundTag serializeNBT(HolderLookup.Provider provider);

    void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag);
}
