// Stand-in for Minecraft's Direction (only the value the callers name).
package net.minecraft.core;

public enum Direction {
    /**
     * Only UP here, unlike Minecraft's six.
     */
    UP
}
