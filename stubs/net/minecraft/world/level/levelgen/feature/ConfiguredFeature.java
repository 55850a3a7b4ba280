// Stand-in for Minecraft's ConfiguredFeature (named by key only; nothing generates).
package net.minecraft.world.level.levelgen.feature;

public class ConfiguredFeature<FC, F> {
}
