// Stand-in for Minecraft's MobCategory (only the values used).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
