// Stand-in for Minecraft's RelativeMovement (the mod passes an empty set).
package net.minecraft.world.entity;

public enum RelativeMovement {
}
