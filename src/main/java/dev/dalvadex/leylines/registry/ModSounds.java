/*
 * Declares a deferred register of sound events under the leylines namespace and two variable-range
 * events on it. register(bus) hands the register to the mod event bus, which is when the suppliers
 * run and the holders gain their values.
 */
package dev.dalvadex.leylines.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Sound events registered under the {@code leylines} namespace.
 */
public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "leylines");

    /**
     * Each registry name matches the path of the event's own location, so the holder's key and the
     * sound it plays name the same id.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> LEY_CAST =
            SOUNDS.register("ley_cast",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("leylines", "ley_cast")));

    public static final DeferredHolder<SoundEvent, SoundEvent> PILLAR_APPEAR =
            SOUNDS.register("pillar_appear",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("leylines", "pillar_appear")));

    private ModSounds() {}

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
