// Stand-in for Minecraft's ServerLevelAccessor.
package net.minecraft.world.level;

/**
 * Lacks getLevel(), which Minecraft's ServerLevelAccessor declares.
 */
public interface ServerLevelAccessor extends LevelAccessor {
}
