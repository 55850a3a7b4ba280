// Stand-in for Minecraft's Biome (a level has one biome, compared by key).
package net.minecraft.world.level.biome;

public class Biome {
}
