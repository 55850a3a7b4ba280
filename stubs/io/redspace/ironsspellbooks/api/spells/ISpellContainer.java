// Stand-in for Iron's Spells' ISpellContainer: the spells an ItemStack holds, kept as "id@level,..." in its spellContainer field.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Spells are kept as an "id@level" text field on the stack here, not in Iron's Spells' item data
 * component.
 */
public interface ISpellContainer {
    List<SpellSlot> getActiveSpells();

    static ISpellContainer createScrollContainer(AbstractSpell spell, int level, ItemStack stack) {
        stack.spellContainer = spell.getSpellId() + "@" + level;
        return get(stack);
    }

    static boolean isSpellContainer(ItemStack stack) {
        return stack.spellContainer != null;
    }

    static ISpellContainer get(ItemStack stack) {
        List<SpellSlot> slots = new ArrayList<>();
        if (stack.spellContainer != null) {
            for (String entry : stack.spellContainer.split(",")) {
                int at = entry.lastIndexOf('@');
                AbstractSpell spell = SpellRegistry.getSpell(ResourceLocation.parse(entry.substring(0, at)));
                slots.add(new SpellSlot(new SpellData(spell, Integer.parseInt(entry.substring(at + 1)))));
            }
        }
        return () -> slots;
    }
}
