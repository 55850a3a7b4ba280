// Stand-in for Minecraft's MobSpawnType (only the values used).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, COMMAND, EVENT, MOB_SUMMONED
}
