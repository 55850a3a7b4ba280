// Stand-in for Minecraft's NeutralMob (the anger itself is kept by Iron's NeutralWizard).
package net.minecraft.world.entity;

public interface NeutralMob {
}
