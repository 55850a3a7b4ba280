// Stand-in for Iron's Spells' ItemRegistry (the scroll).
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ItemRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "irons_spellbooks");
    /**
     * This is a plain Item, unlike Iron's Spells' own scroll class.
     */
    public static final DeferredHolder<Item, Item> SCROLL = ITEMS.register("scroll", () -> new Item(new Item.Properties().stacksTo(1)));
}
