/*
 * Registers one mob effect, leylines:time_stop. It is built by TimeStopEffect's no-argument
 * constructor when the effect registry is filled.
 */
package dev.dalvadex.leylines.registry;

import dev.dalvadex.leylines.effect.TimeStopEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    private ModEffects() {}

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "leylines");

    /**
     * Typed as plain MobEffect rather than TimeStopEffect, so code needing the subclass must cast
     * the value.
     */
    public static final DeferredHolder<MobEffect, MobEffect> TIME_STOP =
            EFFECTS.register("time_stop", TimeStopEffect::new);

    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }
}
