// Stand-in for Minecraft's ParticleTypes (only the types the mod names; inert values).
package net.minecraft.core.particles;

/**
 * None of these is registered under an id in this stub, unlike Minecraft, which registers each
 * one.
 */
public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = new SimpleParticleType(false);
    public static final SimpleParticleType CRIT = new SimpleParticleType(false);
    public static final SimpleParticleType END_ROD = new SimpleParticleType(false);
    public static final SimpleParticleType FLASH = new SimpleParticleType(false);
    public static final SimpleParticleType HEART = new SimpleParticleType(false);
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType(false);
    public static final SimpleParticleType POOF = new SimpleParticleType(false);
    public static final SimpleParticleType PORTAL = new SimpleParticleType(false);
    public static final SimpleParticleType REVERSE_PORTAL = new SimpleParticleType(false);
    public static final SimpleParticleType SQUID_INK = new SimpleParticleType(false);
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType(false);
}
