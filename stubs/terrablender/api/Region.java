// Stand-in for TerraBlender's Region (maps climate points to biomes).
package terrablender.api;

import com.mojang.datafixers.util.Pair;
import java.util.function.Consumer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

public abstract class Region {
    private final RegionType type;

    /**
     * The name and weight are dropped in this stub, while TerraBlender's Region keeps both.
     */
    public Region(ResourceLocation name, RegionType type, int weight) {
        this.type = type;
    }

    public RegionType getType() {
        return type;
    }

    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
    }

    protected void addBiome(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper, Climate.ParameterPoint point, ResourceKey<Biome> biome) {
        mapper.accept(Pair.of(point, biome));
    }
}
