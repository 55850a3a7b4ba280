/*
 * Casts area spells on a test server and reads from the printed lists who each one reached.
 * Resonance heals by arcane charges, the tether slows what is ahead, the fissure hits a lane, the
 * stutter stops time nearby and the summon leaves a timed elf.
 */
package dev.dalvadex.leylines.spell;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AreaSpellsTest {
    @Test
    void leyResonanceHealsCasterAndNearPlayersByCharges(@TempDir Path dir) {
        // All three players drop to 12/20, then two beams give Dev 2 charges. Dev and Alex, 3
        // blocks off, rise to 16, while Bob, 5.2 blocks off, stays at 12.
        String out = Server.run(dir, "join Alex", "/tp 3.5 64 0.5", "join Bob", "/tp -4.7 64 0.5", "/damage Dev 8", "/damage Alex 8",
                "as Dev", "/damage Bob 8", "/cast leylines:beam", "/tick step 200", "/cast leylines:beam", "list",
                "/cast leylines:ley_resonance", "/tick step 60", "list");
        String[] lists = out.split("level minecraft:overworld");
        assertTrue(lists[1].contains("arcane_charges 2"), out);
        assertTrue(lists[2].contains("player Dev at 0.50 64.00 0.50 rotation 0.0 0.0, health 16.00/20.00"), out);
        assertTrue(lists[2].contains("player Alex at 3.50 64.00 0.50 rotation 0.0 0.0, health 16.00/20.00"), out);
        assertTrue(lists[2].contains("health 12.00/20.00") && !lists[2].contains("arcane_charges 2"), out);
    }

    @Test
    void chronoTetherSlowsZombiesInFrontAndSpeedsTheCaster(@TempDir Path dir) {
        // Zombies 4 and 3.6 blocks ahead are slowed, while the one behind and the one 7 blocks
        // ahead are not. A colon right after the health marks an entity listed with no effects.
        String out = Server.run(dir, "/summon minecraft:zombie 0.5 64 4.5", "/summon minecraft:zombie 2.5 64 3.5",
                "/summon minecraft:zombie 0.5 64 -3.5", "/summon minecraft:zombie 0.5 64 7.5", "/cast leylines:chrono_tether", "/tick step 16", "list");
        assertTrue(out.contains("at 0.50 64.00 4.50, health 20.00, effects [minecraft:slowness 60 amplifier 0]"), out);
        assertTrue(out.contains("at 2.50 64.00 3.50, health 20.00, effects [minecraft:slowness 60 amplifier 0]"), out);
        assertTrue(out.contains("at 0.50 64.00 -3.50, health 20.00:") && out.contains("at 0.50 64.00 7.50, health 20.00:"), out);
        assertTrue(out.contains("effects [minecraft:speed 40 amplifier 0]"), out);
    }

    @Test
    void fissureHurtsAndThrowsUpZombiesInTheLaneOnly(@TempDir Path dir) {
        // The zombies at x 0.5 and 1.5 lose 6 health and are lifted to a y of 65 to 69, while the
        // one at x 4.5 is left alone.
        String out = Server.run(dir, "/summon minecraft:zombie 0.5 64 4.5", "/summon minecraft:zombie 1.5 64 6.5",
                "/summon minecraft:zombie 4.5 64 3.5", "/cast leylines:fissure", "/tick step 14", "list");
        assertTrue(out.matches("(?s).*at 0.50 6[5-9]\\.\\d\\d 4.50, health 14.00.*"), out);
        assertTrue(out.matches("(?s).*at 1.50 6[5-9]\\.\\d\\d 6.50, health 14.00.*"), out);
        assertTrue(out.contains("at 4.50 64.00 3.50, health 20.00:"), out);
    }

    @Test
    void temporalStutterStopsTimeAroundTheCasterBriefly(@TempDir Path dir) {
        String out = Server.run(dir, "/summon minecraft:zombie 0.5 64 3.5", "/summon minecraft:cow -2.5 64 0.5", "/summon minecraft:zombie 0.5 64 6.5",
                "join Alex", "/tp 2.5 64 0.5", "as Dev", "/cast leylines:temporal_stutter", "/tick step 10", "list", "/tick step 15", "list");
        String[] lists = out.split("level minecraft:overworld");
        // Alex's line carries more fields between the position and the health, hence the wider
        // match for that entry.
        for (String who : new String[] {"zombie \\w+ at 0.50 64.00 3.50", "cow \\w+ at -2.50 64.00 0.50", "Alex at 2.50[^\n]*"}) {
            assertTrue(lists[1].matches("(?s).*" + who + ", health [\\d./]+, [^\n]*effects \\[leylines:time_stop 15 amplifier 0].*"), who + out);
        }
        // The caster and the zombie 6 blocks away get no time stop, and 25 ticks later the 15-tick
        // effect is gone everywhere.
        assertFalse(lists[1].matches("(?s).*(player Dev|at 0.50 64.00 6.50)[^\n]*time_stop.*"), out);
        assertFalse(lists[2].contains("time_stop"), out);
    }

    @Test
    void summonNightbornPutsAnElfBehindForItsTimeAndRecastReplacesIt(@TempDir Path dir) {
        // The elf stands 1.25 blocks behind the caster: yaw 0 from z 0.5 gives z -0.75, and yaw 90
        // from x 5.5 gives x 6.75. The recast removes the first elf, and the second is gone 220
        // ticks after its cast.
        String out = Server.run(dir, "/cast leylines:summon_nightborn", "/tick step 20", "list", "leave", "join Dev", "/tp 5.5 64 0.5 90 0",
                "/cast leylines:summon_nightborn", "/tick step 219", "list", "/tick step 1", "list");
        String[] lists = out.split("level minecraft:overworld");
        assertTrue(lists[1].contains("summoned_nightborn_elf") && lists[1].contains("at 0.50 64.00 -0.75"), out);
        assertTrue(lists[2].contains("at 6.75 64.00 0.50") && !lists[2].contains("at 0.50 64.00 -0.75"), out);
        assertFalse(lists[3].contains("summoned_nightborn_elf"), out);
    }
}
