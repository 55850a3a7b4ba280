/*
 * Casts rift_gate twice to place two linked portals, then reads from the printed lists that
 * walking into one moves the player out of the other, across levels too. It also checks how the
 * recast window and a fresh cast treat old portals.
 */
package dev.dalvadex.leylines.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RiftGateSpellTest {
    @Test
    void recastLinksASecondPortalThatCarriesThePlayer(@TempDir Path dir) {
        // Facing yaw 0, the first portal lands at z 4.72, and facing yaw 90 the second lands at x
        // -3.72. Stepping into the first leaves Dev 1.15 blocks out from the second, at x -2.57
        // with yaw 270.
        String out = Server.run(dir, "/tp 0.5 64 0.5 0 20", "/cast leylines:rift_gate", "/tp 0.5 64 0.5 90 20", "/cast leylines:rift_gate", "list",
                "/tp 0.5 64 4.7", "/tick step 1", "list");
        assertTrue(out.matches("(?s).*ley_portal \\w+ at 0.50 64.08 4.72: [^\n]*Connected:1b.*"), out);
        assertTrue(out.matches("(?s).*ley_portal \\w+ at -3.72 64.08 0.50: [^\n]*Connected:1b.*"), out);
        assertTrue(out.contains("player Dev at -2.57 64.13 0.50 rotation 270.0"), out);
    }

    @Test
    void aPartnerInAnotherLevelCarriesThePlayerIntoThatLevelAndBack(@TempDir Path dir) {
        String out = Server.run(dir, "/tp 0.5 64 0.5 0 30", "/cast leylines:rift_gate", "/tp 10.5 64 10.5 0 30 minecraft:the_nether",
                "/cast leylines:rift_gate", "/tp 0.5 64 3.09 0 0 minecraft:overworld", "/tick step 1", "list",
                "/tick step 30", "/tp 10.5 64 13.09", "/tick step 1", "list");
        // Within one list the overworld part comes before the Nether header, so index 1 after
        // splitting is the Nether part and index 0 the overworld part.
        String[] lists = out.split("level minecraft:overworld");
        assertTrue(lists[1].split("level minecraft:the_nether")[1].contains("player Dev at 10.50 64.13 11.94"), out);
        assertTrue(lists[2].split("level minecraft:the_nether")[0].contains("player Dev at 0.50 64.13 1.94"), out);
    }

    @Test
    void recastWindowTimesOutAndAFreshCastClearsOldPortals(@TempDir Path dir) {
        // A lone level 3 portal at z 32.25 lasts 1799 ticks and is gone at 1800, and the output
        // must show a refused cast. A linked pair then outlives 1800 ticks, and a fresh cast
        // leaves one portal, at z -3.72.
        String out = Server.run(dir, "/give leylines:leyline_codex", "/gamemode creative", "/cast leylines:rift_gate 3",
                "/tick step 1799", "list", "/tick step 1", "list", "/cast leylines:rift_gate 3", "/tick step 1800",
                "/tp 0.5 64 0.5 0 20", "/cast leylines:rift_gate 3", "/tp 0.5 64 0.5 90 20", "/cast leylines:rift_gate 3",
                "/tick step 1800", "list", "/tp 0.5 64 0.5 180 20", "/cast leylines:rift_gate 3", "list");
        String[] lists = out.split("level minecraft:overworld");
        assertTrue(lists[1].contains("ley_portal") && lists[1].contains("at 0.50 64.08 32.25"), out);
        assertTrue(!lists[2].contains("ley_portal") && out.contains("failed: Dev cannot cast leylines:rift_gate now"), out);
        assertTrue(lists[3].contains("at 0.50 64.08 4.72") && lists[3].contains("at -3.72 64.08 0.50"), out);
        assertEquals(1, lists[4].split("ley_portal").length - 1, out);
        assertTrue(lists[4].contains("at 0.50 64.08 -3.72"), out);
    }
}
