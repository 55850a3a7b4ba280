/*
 * Covers the pillar's main flow: charge casts fill it, the last charge opens a ley rift and starts
 * a recharge cooldown, and cleared waves drop rewards. Timeout, distance or death collapse the
 * rift. Its constants and helpers are shared with EncounterRulesTest and TemporaryPillarTest, and
 * each test reads state from the list dumps that lists separates.
 */
package dev.dalvadex.leylines.encounter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PillarEncounterTest {
    static final String CHARGE = "/cast leylines:charge_leyline";

    /**
     * Index 0 is the output before the first list, and index n runs from the nth list dump up to
     * the next header.
     */
    static String[] lists(String out) {
        return out.split("level minecraft:overworld");
    }

    /**
     * One charge fills a pillar, so a single CHARGE cast opens the rift.
     */
    static final String[] QUICK = {"pillarMaxCharges = 1", "encounterMode = \"fixed\""};

    /**
     * Puts the extra lines after the base ones and hands them all to Server.config for that
     * directory.
     */
    public static void config(Path dir, String[] base, String... more) {
        Server.config(dir, Stream.concat(Arrays.stream(base), Arrays.stream(more)).toArray(String[]::new));
    }

    @Test
    void chargesOpenAnEncounterAndStartTheCooldown(@TempDir Path dir) {
        // The first cast, from z 20.5, finds no pillar. After 40-tick waits the next three casts
        // bring the pillar to 1/3, 2/3 and 3/3, and the fifth finds it recharging.
        String[] l = lists(Server.run(dir, "/leylines spawnpillar here", "/tp 0.5 64 20.5", CHARGE, "/tp 0.5 64 0.5",
                "/tick step 40", CHARGE, "list", "/tick step 40", CHARGE, "/tick step 40", CHARGE, "list", "/tick step 40", CHARGE));
        assertTrue(l[0].contains("No leyline pillar in range") && l[0].contains("Pillar charged: 1/3"));
        assertTrue(l[0].contains("Dev has made the advancement [leylines:charge_pillar]"));
        // After one charge the stored count is 1 and the block state shows charged true.
        assertTrue(l[1].contains("leyline_pillar at 0 73 0: {Charges:1,") && l[1].contains("state {charged=true}"));
        assertTrue(l[1].contains("Pillar charged: 3/3") && l[1].contains("A ley rift tears open!"));
        assertTrue(l[2].contains("ley_rift") && l[2].contains(" at 0.50 65.00 4.50:"));
        // A full charge resets Charges to 0 and sets 12000 cooldown ticks, which is 10 minutes at
        // 20 ticks a second. The charged state goes back to false.
        assertTrue(l[2].contains("{Charges:0,CooldownTicks:12000") && l[2].contains("state {charged=false}"));
        assertTrue(l[2].contains("This pillar is still recharging"));
    }

    @Test
    void clearedWavesDropRewardsAndTheLastClosesTheRift(@TempDir Path dir) {
        config(dir, QUICK, "leyCrystalClearChance = 1.0");
        // Each 80-tick wait lets a wave spawn. Killing the zombies clears wave 1, and killing
        // zombies and skeletons clears wave 2.
        String[] l = lists(Server.run(dir, "/setblock 0 73 0 leylines:leyline_pillar", CHARGE, "/tick step 80", "list",
                "/kill minecraft:zombie", "/tick step 1", "list", "/tick step 80", "/kill minecraft:zombie",
                "/kill minecraft:skeleton", "/tick step 1", "list"));
        assertTrue(l[1].contains("boss bars [Wave 1 of 2 1.0]"));
        // Splitting yields one more piece than there are matches, so a length of 4 means three
        // zombies targeting Dev.
        assertTrue(l[1].split("minecraft:zombie [^\n]*target Dev").length == 4);
        assertTrue(l[2].contains("boss bars [Wave 2 of 2") && l[2].contains("experience_orb") && l[2].contains("Value:10"));
        assertFalse(l[2].contains("entity minecraft:zombie"));
        assertTrue(l[2].contains("The ley rift is sealed") && l[2].contains("advancement [leylines:clear_rift]"));
        // A leyCrystalClearChance of 1.0 makes the crystal drop certain.
        assertTrue(l[3].contains("id:\"leylines:ancient_mana\",count:4") && l[3].contains("id:\"leylines:ley_crystal\""));
        assertTrue(l[3].contains("Value:20") && l[3].contains("boss bars []") && !l[3].contains("ley_rift"));
    }

    @Test
    void timeoutDistanceAndDeathFailTheRiftAndTheCooldownEnds(@TempDir Path dir) {
        config(dir, QUICK, "pillarRechargeCooldownMinutes = 1");
        // The first pillar's rift times out within 880 ticks. Adding the 320-tick wait makes 1200
        // ticks, the one-minute cooldown, so it charges again, and that rift fails when Dev moves
        // to z 70. The pillar at z 40 then opens a rift that ends with Dev's death.
        String[] l = lists(Server.run(dir, "/setblock 0 73 0 leylines:leyline_pillar", "/setblock 0 73 40 leylines:leyline_pillar",
                CHARGE, "/tick step 880", "list", CHARGE, "/tick step 320", CHARGE, "/tp 0.5 64 70", "/tick step 1", "list",
                "/tp 0.5 64 40.5", "/tick step 40", CHARGE, "/kill"));
        assertTrue(l[0].contains("The rift collapsed: time ran out"));
        assertTrue(l[1].contains("minecraft:lightning_bolt") && !l[1].contains("entity minecraft:zombie") && !l[1].contains("ley_rift"));
        assertTrue(l[1].matches("(?s).*still recharging.*Pillar charged: 1/1.*A ley rift tears open!.*"));
        assertTrue(l[2].contains("at 0.50 64.00 70.00") && !l[2].contains("ley_rift"));
        assertTrue(l[2].matches("(?s).*A ley rift tears open!.*The rift collapsed: its challengers fell.*"));
    }
}
