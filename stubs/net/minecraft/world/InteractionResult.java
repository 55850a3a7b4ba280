// Stand-in for Minecraft's InteractionResult (only the values used).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
