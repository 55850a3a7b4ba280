// Stand-in for Minecraft's DamageType (data-driven types are keyed by ResourceKey<DamageType>).
package net.minecraft.world.damagesource;

public class DamageType {
}
