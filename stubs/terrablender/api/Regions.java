// Stand-in for TerraBlender's Regions (the registered regions; the server asks all() for the overworld biome).
package terrablender.api;

import java.util.ArrayList;
import java.util.List;

public final class Regions {
    private static final List<Region> REGIONS = new ArrayList<>();

    public static void register(Region region) {
        REGIONS.add(region);
    }

    public static List<Region> all() {
        return REGIONS;
    }
}
