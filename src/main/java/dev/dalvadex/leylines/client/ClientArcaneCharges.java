/*
 * Holds the local player's charge count in one static field that the HUD reads each frame; set
 * clamps to 0..MAX_CHARGES, so -2 becomes 0.
 */
package dev.dalvadex.leylines.client;

import dev.dalvadex.leylines.arcane.ArcaneCharges;

/** Client-side cache of the local player's Arcane Charges. */
public final class ClientArcaneCharges {
    private static int charges;

    private ClientArcaneCharges() {
    }

    public static int get() {
        return charges;
    }

    public static void set(int value) {
        charges = Math.clamp(value, 0, ArcaneCharges.MAX_CHARGES);
    }

    public static void clear() {
        charges = 0;
    }
}
