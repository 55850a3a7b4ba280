// Stand-in for Minecraft's NbtUtils: UUIDs as four-int arrays.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    public static Tag createUUID(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new CompoundTag.Val((byte) 11, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    /**
     * A wrong tag fails with a cast error in this stub, where Minecraft throws
     * IllegalArgumentException.
     */
    public static UUID loadUUID(Tag tag) {
        int[] a = (int[]) ((CompoundTag.Val) tag).v();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
