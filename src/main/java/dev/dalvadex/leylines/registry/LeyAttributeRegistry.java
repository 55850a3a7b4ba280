package dev.dalvadex.leylines.registry;

import io.redspace.ironsspellbooks.api.attribute.MagicPercentAttribute;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the Leylines combat attributes: Ley Spell Power and Ley Magic
 * Resistance. Both use Iron's Spells' {@link MagicPercentAttribute} as the
 * base type.
 *
 * <p>Both attributes are added to every entity type offered by
 * {@link EntityAttributeModificationEvent}.
 */
public final class LeyAttributeRegistry {

    private LeyAttributeRegistry() {}

    /**
     * All Leylines attributes go through this register; modifyEntityAttributes attaches every
     * entry, so a new attribute registered here reaches every entity type with no further wiring.
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "leylines");

    /**
     * Arguments are translation key, default 1.0 and bounds -100.0 to 100.0; syncable so clients
     * can read the value.
     */
    public static final DeferredHolder<Attribute, Attribute> LEY_SPELL_POWER = ATTRIBUTES.register("ley_spell_power",
            () -> new MagicPercentAttribute("attribute.leylines.ley_spell_power", 1.0, -100.0, 100.0)
                    .setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> LEY_MAGIC_RESIST = ATTRIBUTES.register("ley_magic_resist",
            () -> new MagicPercentAttribute("attribute.leylines.ley_magic_resist", 1.0, -100.0, 100.0)
                    .setSyncable(true));

    /**
     * Call during mod construction, before the bus fires registry and attribute events.
     */
    public static void register(IEventBus bus) {
        ATTRIBUTES.register(bus);
        bus.addListener(LeyAttributeRegistry::modifyEntityAttributes);
    }

    /**
     * Adds each entry to each offered type that does not have it yet, so a base value a type
     * gives itself (the attendant's spell power) is kept.
     */
    private static void modifyEntityAttributes(EntityAttributeModificationEvent event) {
        event.getTypes().forEach(type -> ATTRIBUTES.getEntries().forEach(attr -> {
            if (!event.has(type, attr)) event.add(type, attr);
        }));
    }
}
