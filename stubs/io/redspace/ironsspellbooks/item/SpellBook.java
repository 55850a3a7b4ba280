// Stand-in for Iron's Spells' SpellBook (its attribute bonuses apply while held in the main hand).
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SpellBook extends Item {
    private ItemAttributeModifiers modifiers = ItemAttributeModifiers.EMPTY;

    /**
     * The slot count is ignored here, while in Iron's Spells it sets how many spells the book
     * holds.
     */
    public SpellBook(int maxSpellSlots, Item.Properties properties) {
        super(properties);
    }

    public SpellBook withSpellbookAttributes(AttributeContainer... attributes) {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        for (AttributeContainer a : attributes) {
            builder.add(a.attribute(), new AttributeModifier(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spellbook"), a.value(), a.operation()), EquipmentSlotGroup.MAINHAND);
        }
        modifiers = builder.build();
        return this;
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return modifiers;
    }
}
