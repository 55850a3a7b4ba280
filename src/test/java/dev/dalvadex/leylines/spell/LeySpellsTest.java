/*
 * Casts single spells through Server.run and reads results from the printed lists. These cover
 * pillar charging in range, a beam stopped by walls, a flat blink and a delayed gaze stop. They
 * also cover a veil, a charge-spending discharge, a charge-scaled blast and an eclipse that spares
 * its caster.
 */
package dev.dalvadex.leylines.spell;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LeySpellsTest {
    @TempDir
    Path dir;

    /** The server's output cut at each `list`: index n is what the n-th `list` printed. */
    private String[] run(String... lines) {
        // Index 0 is the output before the first list. Each later part runs on to the next list,
        // so messages from commands after a list land in that list's part.
        return Server.run(dir, lines).split("\nlevel minecraft:overworld");
    }

    private static void has(String text, String... parts) {
        for (String part : parts) assertTrue(text.contains(part), part + " missing in:\n" + text);
    }

    @Test
    void chargeLeylineChargesThePillarInRangeOnly() {
        // Two casts in range charge the pillar to 2/3 and take mana from 100 to 40, 30 each. The
        // cast from 9 64 9 fails and costs nothing.
        String[] out = run("/leylines spawnpillar here", "/cast leylines:charge_leyline", "/tick step 40",
                "/cast leylines:charge_leyline", "/tick step 40", "/tp 9 64 9", "/cast leylines:charge_leyline", "list");
        has(out[0], "Pillar charged: 1/3", "Pillar charged: 2/3", "[Dev] action bar: No leyline pillar in range");
        has(out[1], "mana 40.0", "{Charges:2,");
    }

    @Test
    void beamHitsByLevelAndStopsAtWalls() {
        // Stone at 0 65 3 blocks the first beam, so the zombie 6 blocks ahead keeps 20 health.
        // Later beams take it to 16, 10 and 2, so levels 1, 2 and 3 deal 4, 6 and 8.
        String[] out = run("/summon minecraft:zombie 0.5 64 6.5", "/setblock 0 65 3 minecraft:stone",
                "/cast leylines:beam", "list", "/setblock 0 65 3 minecraft:air", "/tick step 200", "/cast leylines:beam",
                "/tick step 18", "list", "/tick step 1", "list", "/tick step 181", "/cast leylines:beam 2", "list",
                "/tick step 200", "/cast leylines:beam 3", "list");
        has(out[1], "6.50, health 20.00", "leylines:ley_laser");
        has(out[2], "6.50, health 16.00", "leylines:ley_laser");
        assertFalse(out[3].contains("leylines:ley_laser"));
        has(out[4], "6.50, health 10.00");
        has(out[5], "6.50, health 2.00");
    }

    @Test
    void blinkStepGoesAlongTheFlatLookUntilAWall() {
        // Facing yaw 90 with pitch 30, levels 1 and 2 move 4 and 5 blocks along -x at unchanged
        // height. At level 3, stone at x -3 stops the player at its face, x -2.00. The trailing
        // newline shows level 1 adds no effects.
        String[] out = run("/tp 0.5 64 0.5 90 30", "/cast leylines:blink_step", "list", "/tick step 160",
                "/tp 0.5 64 0.5 90 30", "/cast leylines:blink_step 2", "list", "/tick step 160",
                "/setblock -3 64 0 minecraft:stone", "/setblock -3 65 0 minecraft:stone", "/tp 0.5 64 0.5 90 30",
                "/cast leylines:blink_step 3", "list");
        has(out[1], "Dev at -3.50 64.00 0.50 rotation 90.0 30.0, health 20.00/20.00, survival, mana 75.0\n");
        has(out[2], "Dev at -4.50 64.00 0.50", "effects [minecraft:speed 40 amplifier 0]");
        has(out[3], "Dev at -2.00 64.00 0.50", "effects [minecraft:speed 60 amplifier 1]");
    }

    @Test
    void tetherGazeStopsTheZombieInViewAfterItsCast() {
        String[] out = run("/cast leylines:tether_gaze", "/summon minecraft:zombie 0.5 64 27.5",
                "/cast leylines:tether_gaze", "/tick step 19", "list", "/tick step 1", "list");
        has(out[0], "[Dev] action bar: No target found");
        // At tick 19 the zombie 27 blocks ahead has no effect and no mana is spent; both come at
        // tick 20, costing 50.
        assertFalse(out[1].contains("time_stop"));
        has(out[1], "mana 100.0");
        has(out[2], "mana 50.0", "27.50, health 20.00, effects [leylines:time_stop 20 amplifier 0]");
    }

    @Test
    void leyVeilHidesAndAtLevelThreeDropsTheZombiesTarget() {
        String[] out = run("/summon minecraft:zombie 0.5 64 5.5", "/damage minecraft:zombie 1", "/tick step 1",
                "/cast leylines:ley_veil 2", "list");
        has(out[1], "[minecraft:invisibility 100 amplifier 0]", "target Dev");
        // The level 2 veil leaves the zombie targeting Dev; level 3 doubles the invisibility to
        // 200 ticks and clears the target.
        out = run("/summon minecraft:zombie 0.5 64 5.5", "/damage minecraft:zombie 1", "/tick step 1",
                "/cast leylines:ley_veil 3", "list");
        has(out[1], "[minecraft:invisibility 200 amplifier 0]");
        assertFalse(out[1].contains("target Dev"));
    }

    @Test
    void dischargeSpendsChargesOnEnemiesInFrontAndInSight() {
        String[] out = run("/gamemode creative", "/tp 0.5 64 0.5 180 0", "/cast leylines:beam", "/tick step 200",
                "/cast leylines:beam", "/tick step 200", "/cast leylines:beam", "/tp 0.5 64 0.5 0 0",
                "/summon minecraft:zombie 0.5 64 5.5", "/summon minecraft:cow 2.5 64 5.5", "/summon minecraft:zombie 0.5 64 -4.5",
                "/summon minecraft:zombie 6.5 64 7.5", "/setblock 5 65 6 minecraft:stone",
                "/cast leylines:leyline_discharge", "/tick step 59", "list", "/tick step 1", "list");
        has(out[1], "arcane_charges 3]", "at 0.50 64.00 5.50");
        // Three beams give 3 charges, and after 60 ticks they are spent. The cow ahead takes 10
        // and the zombie straight ahead is no longer listed. The zombies behind, or walled off by
        // stone, keep 20.
        has(out[2], "arcane_charges 0]", "2.50 64.00 5.50, health 10.00", "-4.50, health 20.00", "7.50, health 20.00");
        assertFalse(out[2].contains("at 0.50 64.00 5.50"));
    }

    @Test
    void leyBlastCostAndDamageFollowTheCharges() {
        String[] out = run("/tp 0.5 64 0.5 180 0", "/cast leylines:beam", "/tick step 200", "/cast leylines:beam",
                "/tp 0.5 64 0.5 0 0", "/summon minecraft:zombie 0.5 64 5.5", "tooltip leylines:ley_blast",
                "/cast leylines:ley_blast", "/tick step 20", "list", "tooltip leylines:ley_blast");
        has(out[0], "Mana Cost: 40\n");
        // The tooltip cost rises from 40 at two charges to 50 at three, 10 per charge, and the
        // zombie ahead loses 8.
        has(out[1], "mana 30.0", "arcane_charges 3]", "5.50, health 12.00", "Mana Cost: 50\n");
    }

    @Test
    void leyEclipseHurtsAndDarkensAllAroundButTheCaster() {
        String[] out = run("/summon minecraft:zombie 0.5 64 5.5", "/summon minecraft:cow -3.5 64 0.5",
                "/summon minecraft:zombie 0.5 64 -7.5", "join Alex", "/tp 2.5 64 2.5", "as Dev",
                "/cast leylines:ley_eclipse", "/tick step 19", "list", "/tick step 1", "list");
        assertFalse(out[1].contains("darkness"));
        // Everything in range takes 3.75: Alex and the zombie fall to 16.25 and the cow to 6.25,
        // while the zombie 8 blocks off keeps 20. Dev keeps full health, has no effect and pays 45
        // mana.
        has(out[2], "Dev at 0.50 64.00 0.50 rotation 0.0 0.0, health 20.00/20.00, survival, mana 55.0\n",
                "Alex at 2.50 64.00 2.50 rotation 0.0 0.0, health 16.25/20.00, survival, mana 100.0, effects [minecraft:darkness 80 amplifier 0]",
                "5.50, health 16.25, effects [minecraft:darkness 80", "0.50, health 6.25, effects [minecraft:darkness 80",
                "-7.50, health 20.00:");
    }
}
