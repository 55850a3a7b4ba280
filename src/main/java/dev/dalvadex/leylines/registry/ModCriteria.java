/*
 * Registers two advancement triggers, leylines:charge_pillar and leylines:clear_rift, both of type
 * SimplePlayerTrigger. Advancement files refer to them by these ids.
 */
package dev.dalvadex.leylines.registry;

import dev.dalvadex.leylines.advancement.SimplePlayerTrigger;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCriteria {
    private ModCriteria() {}

    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, "leylines");

    /**
     * The constructor reference is the supplier, so each id gets its own trigger instance, and
     * firing one never fires the other.
     */
    public static final DeferredHolder<CriterionTrigger<?>, SimplePlayerTrigger> CHARGE_PILLAR =
            TRIGGERS.register("charge_pillar", SimplePlayerTrigger::new);

    public static final DeferredHolder<CriterionTrigger<?>, SimplePlayerTrigger> CLEAR_RIFT =
            TRIGGERS.register("clear_rift", SimplePlayerTrigger::new);

    /**
     * Call once with the mod event bus so both triggers are registered.
     */
    public static void register(IEventBus bus) { TRIGGERS.register(bus); }
}
