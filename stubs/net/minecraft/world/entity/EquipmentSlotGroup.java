// Stand-in for Minecraft's EquipmentSlotGroup (only the values used).
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND
}
