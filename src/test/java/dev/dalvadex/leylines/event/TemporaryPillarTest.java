/*
 * Tests pillars that surface on their own, with a fixed 10-second interval, a certain spawn chance
 * and a one-minute lifetime. By night one surfaces far away and fades when its lifetime runs out.
 * By day none surfaces unless that is allowed, and a charged pillar does not fade. It reuses
 * PillarEncounterTest.config to write these settings before each run.
 */
package dev.dalvadex.leylines.event;

import static dev.dalvadex.leylines.encounter.PillarEncounterTest.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Every run ends with Dev's spawn countdown at 200 ticks or untouched, so the order of the tests does not matter.
class TemporaryPillarTest {
    static final String SURFACED = "A leyline pillar has surfaced nearby";
    static final String FADES = "The leyline pillar fades away";

    /**
     * A 10-second interval is 200 ticks and a one-minute lifetime is 1200 ticks, and the tick
     * steps below are sized to these.
     */
    static final String[] QUICK = {"temporarySpawnIntervalMinSeconds = 10", "temporarySpawnIntervalMaxSeconds = 10",
        "temporarySpawnChance = 1.0", "temporaryPillarLifetimeMinutes = 1"};

    @Test
    void atNightAPillarSurfacesFarAwayAndFadesAMinuteLater(@TempDir Path dir) {
        config(dir, QUICK);
        // Nothing surfaces after 200 ticks; the pillar appears on tick 201. After 1199 more ticks
        // its LifetimeTicks reads 1, and the next tick removes it.
        String[] l = Server.run(dir, "/time set night", "/tick step 200", "list", "/tick step 1", "list",
                "/tick step 1199", "list", "/tick step 1", "list").split("level minecraft:overworld");
        assertFalse(l[0].contains(SURFACED) || l[1].contains("leyline_pillar"));
        Matcher m = Pattern.compile("leyline_pillar at (-?\\d+) 73 (-?\\d+)").matcher(l[2]);
        assertTrue(l[1].contains(SURFACED) && m.find());
        double distance = Math.hypot(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        // The pillar must lie between 80 and 102 blocks from the origin, measured on X and Z.
        assertTrue(distance >= 80 && distance <= 102, "distance " + distance);
        assertFalse(l[2].contains(SURFACED) || l[2].contains(FADES));
        // Another pillar has surfaced by then, so the last dump still lists exactly one pillar,
        // which is not the first.
        assertTrue(l[3].contains("LifetimeTicks:1,") && l[3].contains(SURFACED) && !l[4].contains(m.group()));
        assertEquals(2, l[4].split("leyline_pillar at").length);
    }

    @Test
    void byDayOnlyWhenAllowedAndAChargedPillarNeverFades(@TempDir Path dir) {
        config(dir.resolve("a"), QUICK);
        // The spawned pillar takes one of three charges. After 1300 ticks, past the 1200-tick
        // lifetime, its LifetimeTicks still reads 1200.
        String out = Server.run(dir.resolve("a"), "/leylines spawnpillar here", "/cast leylines:charge_leyline", "/tick step 1300", "list");
        assertTrue(out.contains("Pillar charged: 1/3") && out.contains("LifetimeTicks:1200,"));
        // Removing one surfaced message must leave none behind, so no second pillar surfaced
        // during the daytime run.
        assertFalse(out.contains(FADES) || out.replaceFirst(SURFACED, "").contains(SURFACED));
        config(dir.resolve("b"), QUICK, "temporarySpawnsDuringDay = true");
        // With day spawns allowed, 201 ticks pass the first 200-tick interval.
        assertTrue(Server.run(dir.resolve("b"), "/tick step 201").contains(SURFACED));
    }
}
