// Stand-in for Minecraft's EntityDataSerializer (a marker; values are kept as they are).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
