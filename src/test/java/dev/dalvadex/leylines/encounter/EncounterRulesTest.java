/*
 * Tests encounter rules around a leyline pillar: waves whose mobs cannot spawn, wave mobs pulled
 * back toward the rift, pools whose ids do not resolve, and which players keep a rift alive. It
 * reuses PillarEncounterTest's charge command, config helper and list splitter. One test writes an
 * encounter JSON onto the test classpath before its run and deletes it afterwards.
 */
package dev.dalvadex.leylines.encounter;

import static dev.dalvadex.leylines.encounter.PillarEncounterTest.CHARGE;
import static dev.dalvadex.leylines.encounter.PillarEncounterTest.lists;
import static dev.dalvadex.leylines.encounter.PillarEncounterTest.QUICK;
import static dev.dalvadex.leylines.encounter.PillarEncounterTest.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncounterRulesTest {
    /**
     * The pillar block goes at y 73, the height the encounter tests in PillarEncounterTest also
     * use.
     */
    static final String PILLAR = "/setblock 0 73 0 leylines:leyline_pillar";

    @Test
    void wavesWithNothingToSpawnClearOnTheirFirstActiveTick(@TempDir Path dir) throws Exception {
        // A data file on the test classpath for this run only: the mod's own six stay the only ones elsewhere.
        Path file = Path.of(getClass().getResource("/").toURI()).resolve("data/leylines/encounters/nothing.json");
        Files.createDirectories(file.getParent());
        // Wave 1 names an entity id that spawns nothing and rewards 7 experience. Wave 2 lists no
        // entities. The encounter as a whole rewards 3.
        Files.writeString(file, """
                {"waves": [{"setup_time": 0, "entities": [{"entity": "leylines:no_such_mob", "count": 2}], "rewards": [{"experience": 7}]},
                  {"setup_time": 1, "entities": []}], "rewards": [{"experience": 3}]}""");
        config(dir, QUICK, "fixedEncounterId = \"leylines:nothing\"");
        String[] l;
        try {
            l = lists(Server.run(dir, PILLAR, CHARGE, "/tick step 2", "list", "/tick step 2", "list"));
        } finally {
            // Deleting in finally keeps the extra encounter off the classpath even when the run
            // throws.
            Files.delete(file);
        }
        // After two ticks wave 1 has cleared and paid its 7, while the final 3 is still unpaid.
        // Two more ticks clear wave 2, pay the 3 and remove the rift.
        assertTrue(l[1].contains("boss bars [Wave 2 of 2") && l[1].contains("Value:7") && !l[1].contains("Value:3"));
        assertTrue(l[1].contains("The ley rift is sealed") && l[2].contains("Value:3") && !l[2].contains("ley_rift"));
    }

    @Test
    void waveMobsPastFortyBlocksArePulledBackEveryTick(@TempDir Path dir) {
        config(dir, QUICK, "fixedEncounterId = \"leylines:void_rift\"");
        // With the pillar at y 20 the rift appears at y 12 and z 4.5. This is 8 blocks lower, the
        // same offset as the rift at y 65 below the pillar at y 73 in PillarEncounterTest.
        String[] l = lists(Server.run(dir, "/setblock 0 20 0 leylines:leyline_pillar", "/tp 0.5 25 0.5", CHARGE,
                "/tick step 80", "list", "/tick step 1", "list"));
        assertTrue(l[1].contains("ley_rift") && l[1].contains(" at 0.50 12.00 4.50:"));
        assertEquals(4, zombies(l[1]).split(";").length);
        // The zombie positions change within one tick, which is the pull-back being applied.
        assertNotEquals(zombies(l[1]), zombies(l[2]));
    }

    static String zombies(String list) {
        // Joins every zombie's position in a dump with semicolons; each position is captured up to
        // its trailing comma.
        return String.join(";", Pattern.compile("zombie \\w+ at ([^,]+),").matcher(list).results().map(m -> m.group(1)).toList());
    }

    @Test
    void aPoolWithoutALoadedEncounterOpensNoneAndABadIdFallsBackToTheDefaults(@TempDir Path dir) {
        // Pool a names only an id with no loaded encounter. Pool b adds a string that is not a
        // valid id, which falls back to the defaults, and these do open a rift.
        Server.config(dir.resolve("a"), "pillarMaxCharges = 1", "encounterPool = [\"leylines:missing\"]");
        String out = Server.run(dir.resolve("a"), PILLAR, CHARGE, "/tick step 40", CHARGE, "list");
        // Charging reaches 1/1 without a rift, and the second cast 40 ticks later again opens
        // none. Charges has reset to 0, so the cast never reports the pillar as already fully
        // charged.
        assertTrue(out.matches("(?s).*no rift opened.*Pillar charged: 1/1.*no rift opened.*\\{Charges:0,.*"), out);
        assertFalse(out.contains("ley_rift") || out.contains("already fully charged"));
        Server.config(dir.resolve("b"), "pillarMaxCharges = 1", "encounterPool = [\"leylines:missing\", \"Not An Id\"]");
        assertTrue(Server.run(dir.resolve("b"), PILLAR, CHARGE).contains("A ley rift tears open!"));
    }

    @Test
    void onlyLivingPlayersInRangeKeepTheRiftAndTheFallenNameTheFailure(@TempDir Path dir) {
        config(dir, QUICK, "pillarRechargeCooldownMinutes = 0");
        // Dev dies while Alex stays, then Alex turns spectator, and the rift collapses naming its
        // fallen challengers. Dev then respawns and, with a zero-minute cooldown, charges again
        // after 40 ticks. Dev then turns spectator, which the rift reports as abandonment.
        String[] l = lists(Server.run(dir, PILLAR, CHARGE, "join Alex", "as Dev", "/kill", "/tick step 1", "list",
                "as Alex", "/gamemode spectator", "/tick step 1", "as Dev", "respawn", "/tick step 40", CHARGE,
                "/gamemode spectator", "/tick step 1", "list"));
        assertTrue(l[1].contains("ley_rift") && !l[0].contains("collapsed"));
        assertTrue(l[1].matches("(?s).*\\[Alex\\] action bar: The rift collapsed: its challengers fell.*"
                + "A ley rift tears open!.*\\[Dev\\] action bar: The rift collapsed: it was abandoned.*"));
        assertFalse(l[2].contains("ley_rift"));
    }
}
