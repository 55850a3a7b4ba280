// Stand-in for Iron's Spells' SpellSelectionManager (the spells of the items in the player's hands).
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SpellSelectionManager {
    private final List<SelectionOption> options = new ArrayList<>();

    public SpellSelectionManager(Player player) {
        // Only the two hand items are read, while Iron's Spells also offers the spells of the
        // equipped spellbook.
        for (ItemStack stack : List.of(player.getMainHandItem(), player.getOffhandItem())) {
            if (ISpellContainer.isSpellContainer(stack)) {
                for (SpellSlot slot : ISpellContainer.get(stack).getActiveSpells()) options.add(new SelectionOption(slot.spellData()));
            }
        }
    }

    public List<SelectionOption> getAllSpells() {
        return options;
    }

    public static class SelectionOption {
        public final SpellData spellData;

        SelectionOption(SpellData spellData) {
            this.spellData = spellData;
        }
    }
}
