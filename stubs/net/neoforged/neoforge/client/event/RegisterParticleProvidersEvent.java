// Stand-in for NeoForge's RegisterParticleProvidersEvent: records the provider made for each type.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    public static final Map<ParticleType<?>, Object> PROVIDERS = new HashMap<>();

    public void registerSpriteSet(ParticleType<?> type, Function<SpriteSet, ?> factory) {
        // The factory gets an empty sprite set here, not one filled from the particle atlas.
        PROVIDERS.put(type, factory.apply(new SpriteSet() {}));
    }
}
