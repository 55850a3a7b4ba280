// Stand-in for Iron's Spells' SummonedEntitiesCastData (the ids a summon cast raised).
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public class SummonedEntitiesCastData implements ICastDataSerializable {
    final Set<UUID> summons = new HashSet<>();

    @Override
    public void reset() {
        summons.clear();
    }

    @Override
    public void writeToBuffer(FriendlyByteBuf buffer) {
    }

    @Override
    public void readFromBuffer(FriendlyByteBuf buffer) {
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        return new CompoundTag();
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
    }
}
