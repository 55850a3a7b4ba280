// Stand-in for NeoForge's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /**
     * Ignores the mod id, and every registrar writes to one shared static table.
     */
    public PayloadRegistrar registrar(String modid) {
        return new PayloadRegistrar();
    }
}
