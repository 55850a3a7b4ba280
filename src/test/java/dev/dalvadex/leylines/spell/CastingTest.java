/*
 * Feeds LeyBlastSpell charge counts of -2 and 9, expecting cost 20 and damage 2 for the first and
 * cost 70 and damage 12 for the second.
 */
package dev.dalvadex.leylines.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CastingTest {
    @Test
    void leyBlastCostAndDamageClampCharges() {
        int[][] cases = {{-2, 20, 2}, {9, 70, 12}};
        for (int[] c : cases) {
            assertEquals(c[1], LeyBlastSpell.manaCostForCharges(c[0]));
            assertEquals(c[2], LeyBlastSpell.damageForCharges(c[0]));
        }
    }
}
