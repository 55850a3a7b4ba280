// Stand-in for Iron's Spells' SpellOnCastEvent (posted on NeoForge.EVENT_BUS before the mana is spent).
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class SpellOnCastEvent extends Event {
    private final Player entity;
    private final String spellId;
    private int manaCost;

    /**
     * The spell level and cast source are dropped here, while Iron's Spells' event keeps both and
     * offers getters for them.
     */
    public SpellOnCastEvent(Player entity, String spellId, int spellLevel, int manaCost, CastSource castSource) {
        this.entity = entity;
        this.spellId = spellId;
        this.manaCost = manaCost;
    }

    public Player getEntity() {
        return entity;
    }

    public String getSpellId() {
        return spellId;
    }

    public int getManaCost() {
        return manaCost;
    }

    public void setManaCost(int manaCost) {
        this.manaCost = manaCost;
    }
}
