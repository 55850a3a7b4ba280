// Stand-in for Minecraft's Climate (only the parameter point regions name).
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {}

    public static ParameterPoint parameters(float temperature, float humidity, float continentalness, float erosion,
            float depth, float weirdness, float offset) {
        return new ParameterPoint(temperature, humidity, continentalness, erosion, depth, weirdness, offset);
    }

    public record ParameterPoint(float temperature, float humidity, float continentalness, float erosion,
            float depth, float weirdness, float offset) {
    }
}
