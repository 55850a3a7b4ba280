// Stand-in for Iron's Spells' PlayerCooldowns (ticks left per spell id).
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.util.HashMap;
import java.util.Map;

public class PlayerCooldowns {
    /**
     * Only ticks left are kept, while Iron's Spells also tracks totals for a cooldown percent.
     */
    private final Map<String, Integer> remaining = new HashMap<>();

    public void addCooldown(AbstractSpell spell, int ticks) {
        if (ticks > 0) remaining.put(spell.getSpellId(), ticks);
    }

    public boolean isOnCooldown(AbstractSpell spell) {
        return remaining.containsKey(spell.getSpellId());
    }

    public void tick(int ticks) {
        remaining.replaceAll((id, left) -> left - ticks);
        remaining.values().removeIf(left -> left <= 0);
    }
}
