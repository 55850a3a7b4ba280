// Stand-in for Minecraft's Rarity (only the values the mod names).
package net.minecraft.world.item;

public enum Rarity {
    UNCOMMON, RARE
}
