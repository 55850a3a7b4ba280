/*
 * Registers two simple particle types, leylines:ley_mote and leylines:ley_crack, which carry no
 * options beyond their type.
 */
package dev.dalvadex.leylines.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModParticles {
    private ModParticles() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "leylines");

    /**
     * Passing false leaves the particle subject to the client's usual particle limiting; ley_crack
     * below is set the same way.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> LEY_MOTE =
            PARTICLES.register("ley_mote", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> LEY_CRACK =
            PARTICLES.register("ley_crack", () -> new SimpleParticleType(false));

    /**
     * Call once with the mod event bus so both particle types are registered.
     */
    public static void register(IEventBus bus) { PARTICLES.register(bus); }
}
