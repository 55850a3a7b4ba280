// Stand-in for Minecraft's NBT Tag (only what the mod calls).
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT_ARRAY = 11;

    byte getId();
}
