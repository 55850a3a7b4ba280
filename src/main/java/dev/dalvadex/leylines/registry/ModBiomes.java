/*
 * Holds the registry key that code uses to refer to the Crimson Thicket biome. The biome itself
 * comes from data, and this key only names it in the biome registry.
 */
package dev.dalvadex.leylines.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Keys of the data-driven biomes under data/leylines/worldgen/biome.
 */
public final class ModBiomes {
    private ModBiomes() {}

    public static final ResourceKey<Biome> CRIMSON_THICKET = ResourceKey.create(
            Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("leylines", "crimson_thicket"));
}
