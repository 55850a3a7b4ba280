// Stand-in for Iron's Spells' CastSource.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    /**
     * The mod has more sources, such as SCROLL and SWORD.
     */
    SPELLBOOK, MOB;

    public boolean consumesMana() {
        return this == SPELLBOOK;
    }
}
