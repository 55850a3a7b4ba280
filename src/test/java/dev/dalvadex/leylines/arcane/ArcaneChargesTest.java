/*
 * Drives a scripted server through spell casts and reads the arcane-charges attachment from the
 * player dumps that the list command prints. The first test checks the count after a mix of spells
 * and again after death and respawn. The second checks the cap reached by repeated casts.
 */
package dev.dalvadex.leylines.arcane;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArcaneChargesTest {
    @Test
    void leyDamageSpellsAddChargesOthersDoNotAndRespawnClears(@TempDir Path dir) {
        String out = Server.run(dir, "/gamemode creative", "/summon minecraft:zombie 0.5 64 8.5", "/cast leylines:ley_blast", "/tick step 20",
                "/cast leylines:beam", "/cast leylines:fissure", "/tick step 12", "/cast leylines:ley_eclipse", "/tick step 20",
                "/cast leylines:chrono_tether", "/tick step 16", "/cast leylines:temporal_stutter", "/tick step 10", "list", "/kill", "respawn", "list");
        // Each list dump starts with this header, so index 1 holds the first dump and index 2
        // holds the dump taken after respawn.
        String[] lists = out.split("level minecraft:overworld");
        // Six spells were cast, so a count of 4 shows that some of them added no charge.
        assertTrue(lists[1].contains("attachments [leylines:arcane_charges 4]"), out);
        assertTrue(lists[2].contains("attachments [leylines:arcane_charges 0]"), out);
    }

    @Test
    void chargesStopAtFive(@TempDir Path dir) {
        String[] lines = new String[13];
        // The six Beam casts, each followed by 200 ticks, fill slots 0 to 11. One more charge than
        // the expected 5 would have been possible, so 5 is the cap.
        for (int i = 0; i < 12; i += 2) {
            lines[i] = "/cast leylines:beam";
            lines[i + 1] = "/tick step 200";
        }
        lines[12] = "list";
        String out = Server.run(dir, lines);
        assertTrue(out.contains("attachments [leylines:arcane_charges 5]"), out);
    }
}
