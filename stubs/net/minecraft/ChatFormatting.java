// Stand-in for Minecraft's ChatFormatting (the formats the mod uses).
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only RED exists here; Minecraft's enum has every chat colour and style.
     */
    RED
}
