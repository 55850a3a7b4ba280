package dev.dalvadex.leylines.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CastingTest {
    @TempDir
    Path dir;

    @Test
    void castAndTooltipCommandsAndRefusals() {
        String out = Server.run(dir, "tooltip leylines:tether_gaze 2", "/cast leylines:nope",
                "/cast leylines:leyline_discharge", "/cast leylines:beam", "/cast leylines:beam", "/tick step 199",
                "/cast leylines:beam", "/tick step 1", "/cast leylines:beam", "list", "leave", "/cast leylines:beam");
        assertTrue(out.contains("Tether Gaze\nLevel 2\nRarity: Uncommon\nMana Cost: 75\nCast Time: 1s\nCooldown: 20s\nLasts 1.5s\n"));
        assertTrue(out.contains("failed: unknown id leylines:nope\n[Dev] action bar: Not enough mana\nfailed: Dev cannot cast leylines:leyline_discharge now\n"));
        assertEquals(3, out.split("Ley Beam is on cooldown\nfailed: Dev cannot cast leylines:beam now\n", -1).length);
        assertTrue(out.contains("mana 70.0\n"));
        assertTrue(out.contains("failed: no player is online"));
    }

    @Test
    void longCastEndsAfterItsTicksUnlessTheCasterDies() {
        String out = Server.run(dir, "/summon minecraft:zombie 0.5 64 5.5", "/cast leylines:tether_gaze", "/kill",
                "/tick step 20", "respawn", "list", "/cast leylines:tether_gaze", "/tick step 19", "/cast leylines:beam",
                "/tick step 1", "list");
        String[] lists = out.split("\nlevel minecraft:overworld");
        assertFalse(lists[1].contains("time_stop"));
        assertTrue(lists[1].contains("mana 100.0\n"));
        assertTrue(lists[1].contains("failed: Dev cannot cast leylines:beam now"));
        assertTrue(lists[2].contains("mana 50.0\n") && lists[2].contains("[leylines:time_stop 20 amplifier 0]"));
    }

    @Test
    void leyBlastCostAndDamageClampCharges() {
        int[][] cases = {{-2, 20, 2}, {0, 20, 2}, {2, 40, 6}, {5, 70, 12}, {9, 70, 12}};
        for (int[] c : cases) {
            assertEquals(c[1], LeyBlastSpell.manaCostForCharges(c[0]));
            assertEquals(c[2], LeyBlastSpell.damageForCharges(c[0]));
        }
    }
}
