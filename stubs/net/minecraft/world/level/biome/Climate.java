// Stand-in for Minecraft's Climate (only the parameter point regions name).
package net.minecraft.world.level.biome;

public final class Climate {
    /**
     * Every argument is ignored; Minecraft stores them in the point.
     */
    public static ParameterPoint parameters(float temperature, float humidity, float continentalness, float erosion,
            float depth, float weirdness, float offset) {
        return new ParameterPoint();
    }

    public static final class ParameterPoint {
    }
}
