// Stand-in for Minecraft's SpawnPlacementType (a marker).
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
