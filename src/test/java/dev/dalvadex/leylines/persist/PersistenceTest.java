/*
 * Checks that the mod's state outlives a restart. Three Server.run calls share one temporary
 * directory, and the second run ends with /save-all. Block-entity and ley-item lines listed before
 * the restart must come back in the same order. The third run's own commands must then show the
 * restored pillar, rift wave, portals, elf offer, charges and boss bar.
 */
package dev.dalvadex.leylines.persist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    /**
     * Keeps the lines that start with two spaces and block entity, plus any line naming a
     * leylines:ley_ id, so only these are compared across the restart.
     */
    private static List<String> saved(String out) {
        return Arrays.stream(out.split("\n")).filter(l -> l.startsWith("  block entity") || l.contains("leylines:ley_")).toList();
    }

    // Pillars, a rift in its second wave, connected portals, the elf's offers and the player's charges come back.
    @Test
    void saveStopAndStartKeepTheModsState(@TempDir Path dir) {
        Server.config(dir, "encounterMode = \"fixed\"", "fixedEncounterId = \"leylines:spectral_tide\"");
        Server.run(dir, "/cast leylines:beam", "/tick step 200", "/cast leylines:beam", "/tick step 200", "/cast leylines:beam",
                "/summon leylines:nightborn_elf -30.5 64 -30.5", "/give leylines:ancient_mana 12", "interact leylines:nightborn_elf", "trade 0", "close",
                "/setblock 30 73 0 leylines:leyline_pillar", "/tp 30.5 64 0.5", "/cast leylines:charge_leyline", "/tp 0.5 64 0.5", "/tick step 40");
        String before = Server.run(dir, "/gamemode creative", "/setblock 0 73 -3 leylines:leyline_pillar", "/cast leylines:charge_leyline",
                "/tick step 40", "/cast leylines:charge_leyline", "/tick step 40", "/cast leylines:charge_leyline", "/tick step 80",
                "/kill minecraft:zombie", "/tick step 81", "/tp 0.5 64 0.5 90 30", "/cast leylines:rift_gate",
                "/tp 0.5 64 0.5 -90 30", "/cast leylines:rift_gate", "/save-all", "list");
        String after = Server.run(dir, "list", "interact leylines:nightborn_elf", "/tp -2.09 64.08 0.5", "/tick step 1", "list",
                "/kill minecraft:zombie", "/tick step 1", "list");
        // The lines of before must equal the first lines of after, in order. After may add more
        // lines below them, and if it has fewer, subList throws.
        assertEquals(saved(before), saved(after).subList(0, saved(before).size()));
        assertTrue(after.contains("at 30 73 0: {Charges:1,") && after.contains("WaveDisplay:2,") && after.contains("Connected:1b"), after);
        assertTrue(after.contains("0: 12 leylines:ancient_mana -> 1 leylines:ley_crystal (1/12 uses)"), after);
        assertTrue(after.contains("attachments [leylines:arcane_charges 3]"), after);
        assertTrue(after.contains("player Dev at 1.94 64.13 0.50"), after);
        assertTrue(after.contains("boss bars [Wave 3 of 3"), after);
    }
}
