// Stand-in for Iron's Spells' mod class: registers its content and hooks its per-tick work.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.magic.MagicHelper;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class IronsSpellbooks {
    public static void init(IEventBus modBus) {
        AttributeRegistry.ATTRIBUTES.register(modBus);
        SoundRegistry.SOUNDS.register(modBus);
        ItemRegistry.ITEMS.register(modBus);
        modBus.addListener(EntityAttributeModificationEvent.class, e -> e.getTypes().forEach(t -> {
            e.add(t, AttributeRegistry.MAX_MANA);
            e.add(t, AttributeRegistry.MANA_REGEN);
        }));
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, e -> {
            SummonManager.tick(e.getServer());
            MagicHelper.tick(e.getServer());
        });
    }
}
