package dev.dalvadex.leylines.worldgen;

import com.mojang.datafixers.util.Pair;

import dev.dalvadex.leylines.registry.ModBiomes;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

import terrablender.api.Region;
import terrablender.api.RegionType;

/**
 * Overworld TerraBlender region that places the Crimson Thicket in warm, humid inland terrain.
 */
public class CrimsonThicketRegion extends Region {
    /**
     * Weight is relative to other overworld regions; higher makes this region more common.
     */
    public CrimsonThicketRegion(ResourceLocation name, int weight) {
        super(name, RegionType.OVERWORLD, weight);
    }

    /**
     * Each parameter is a single point, so this biome claims the climate nearest that point.
     */
    @Override
    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
        // Temperature, humidity, continentalness, erosion, depth, weirdness, offset.
        this.addBiome(mapper, Climate.parameters(0.4F, 0.3F, 0.3F, 0.0F, 0.0F, 0.0F, 0.0F),
                ModBiomes.CRIMSON_THICKET);
    }
}
