// Stand-in for Minecraft's ParticleOptions (particles are inert values here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
