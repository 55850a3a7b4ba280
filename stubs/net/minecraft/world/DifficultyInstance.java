// Stand-in for Minecraft's DifficultyInstance (an inert value).
package net.minecraft.world;

public class DifficultyInstance {
}
