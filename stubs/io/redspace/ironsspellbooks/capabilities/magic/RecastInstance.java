// Stand-in for Iron's Spells' RecastInstance (an open recast window of one spell).
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

public class RecastInstance {
    final String spellId;
    int remainingRecasts;
    int ticksToLive;
    private final ICastDataSerializable castData;

    /**
     * Spell level and cast source are dropped here, unlike Iron's Spells, which keeps both on the
     * instance.
     */
    public RecastInstance(String spellId, int spellLevel, int remainingRecasts, int ticksToLive, CastSource castSource, ICastDataSerializable castData) {
        this.spellId = spellId;
        this.remainingRecasts = remainingRecasts;
        this.ticksToLive = ticksToLive;
        this.castData = castData;
    }

    public ICastDataSerializable getCastData() {
        return castData;
    }
}
