/*
 * Checks anchor_recall through Server.run: a first cast sets an anchor and a later cast sends the
 * player back to it. The later cast works from the Nether, or, once the recast window lapses, the
 * timed-out cast sets a new anchor that a recast in the same level returns to.
 */
package dev.dalvadex.leylines.spell;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnchorRecallSpellTest {
    @Test
    void recastBringsThePlayerBackFromTheNether(@TempDir Path dir) {
        String out = Server.run(dir, "/tp 3.5 64 7.5 45 10", "/cast leylines:anchor_recall",
                "/tp 20.5 64 -9.5 180 0 minecraft:the_nether", "/cast leylines:anchor_recall", "list");
        assertTrue(out.contains("[Dev] action bar: Anchor set"), out);
        assertTrue(out.contains("biome leylines:crimson_thicket, day time 0, game time 0\n  player Dev at 3.50 64.00 7.50 rotation 45.0 0.0"), out);
    }

    @Test
    void windowTimeoutPlantsANewAnchorAndRecallWorksInTheSameLevel(@TempDir Path dir) {
        String out = Server.run(dir, "/cast leylines:anchor_recall", "/tp 10.5 64 10.5 90 0", "/tick step 2720",
                "/cast leylines:anchor_recall", "list", "/tp -5.5 64 3.5 0 30", "/cast leylines:anchor_recall", "list");
        String[] lists = out.split("level minecraft:overworld");
        assertTrue(lists[1].contains("player Dev at 10.50 64.00 10.50 rotation 90.0 0.0"), out);
        // Position and yaw 90 come from the anchor, while pitch 30 is the one held when recalling;
        // the first test likewise lands with pitch 0, not the anchored 10.
        assertTrue(lists[2].contains("player Dev at 10.50 64.00 10.50 rotation 90.0 30.0"), out);
    }
}
