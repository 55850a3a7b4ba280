/*
 * Sets the mana cost of each ley_blast cast from the caster's current charge count, using
 * LeyBlastSpell.manaCostForCharges. At HIGH priority this listener runs before the normal-priority
 * listener in ArcaneCharges adds a charge for the same cast, so the cost is based on the charge
 * count before the cast.
 */
package dev.dalvadex.leylines.arcane;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.spell.LeyBlastSpell;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = Leylines.MODID)
public final class LeyBlastManaHandler {
    private static final String SPELL_ID = "leylines:ley_blast";

    private LeyBlastManaHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onSpellCast(SpellOnCastEvent event) {
        if (!SPELL_ID.equals(event.getSpellId())) {
            return;
        }

        int charges = ArcaneCharges.get(event.getEntity());
        event.setManaCost(LeyBlastSpell.manaCostForCharges(charges));
    }
}
