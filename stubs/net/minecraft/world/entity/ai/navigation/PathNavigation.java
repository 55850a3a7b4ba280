// Stand-in for Minecraft's PathNavigation (no pathfinding here).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    /**
     * Does nothing here; Minecraft clears its path.
     */
    public void stop() {
    }
}
