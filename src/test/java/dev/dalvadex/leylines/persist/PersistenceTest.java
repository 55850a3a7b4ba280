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
    private static final String[] OPEN_RIFT = {"/setblock 0 73 -3 leylines:leyline_pillar", "/cast leylines:charge_leyline", "/tick step 40",
            "/cast leylines:charge_leyline", "/tick step 40", "/cast leylines:charge_leyline"};

    private static List<String> saved(String out) {
        return Arrays.stream(out.split("\n")).filter(l -> l.startsWith("  block entity") || l.contains("leylines:ley_")).toList();
    }

    // J34: pillars, a rift in its second wave, connected portals, the elf's offers and the player's charges come back.
    @Test
    void saveStopAndStartKeepTheModsState(@TempDir Path dir) {
        Server.config(dir, "encounterMode = \"fixed\"", "fixedEncounterId = \"leylines:spectral_tide\"");
        Server.run(dir, "/cast leylines:beam", "/tick step 200", "/cast leylines:beam", "/tick step 200", "/cast leylines:beam",
                "/summon leylines:nightborn_elf -30.5 64 -30.5", "/give leylines:ancient_mana 12", "interact leylines:nightborn_elf", "trade 0", "close",
                "/setblock 30 73 0 leylines:leyline_pillar", "/tp 30.5 64 0.5", "/cast leylines:charge_leyline", "/tp 0.5 64 0.5", "/tick step 40");
        String before = Server.run(dir, "/gamemode creative", OPEN_RIFT[0], OPEN_RIFT[1], OPEN_RIFT[2], OPEN_RIFT[3], OPEN_RIFT[4], OPEN_RIFT[5],
                "/tick step 80", "/kill minecraft:zombie", "/tick step 81", "/tp 0.5 64 0.5 90 30", "/cast leylines:rift_gate",
                "/tp 0.5 64 0.5 -90 30", "/cast leylines:rift_gate", "/save-all", "list");
        String after = Server.run(dir, "list", "interact leylines:nightborn_elf", "/tp -2.09 64.08 0.5", "/tick step 1", "list",
                "/kill minecraft:zombie", "/tick step 1", "list");
        assertEquals(saved(before), saved(after).subList(0, saved(before).size()));
        assertTrue(after.contains("at 30 73 0: {Charges:1,") && after.contains("WaveDisplay:2,") && after.contains("Connected:1b"), after);
        assertTrue(after.contains("0: 12 leylines:ancient_mana -> 1 leylines:ley_crystal (1/12 uses)"), after);
        assertTrue(after.contains("attachments [leylines:arcane_charges 3]"), after);
        assertTrue(after.contains("player Dev at 1.94 64.13 0.50"), after);
        assertTrue(after.contains("boss bars [Wave 3 of 3"), after);
    }

    // Stop unloads the rift, so it leaves LeyRiftEntity.ACTIVE_RIFTS and does not hold back temporary pillars in the JVM's
    // next server (a new player: the spawner's countdowns outlive servers).
    @Test
    void stopUnloadsTheRift(@TempDir Path first, @TempDir Path second) {
        assertTrue(Server.run(first, OPEN_RIFT).contains("A ley rift tears open!"));
        Server.config(second, "temporarySpawnIntervalMinSeconds = 10", "temporarySpawnIntervalMaxSeconds = 10", "temporarySpawnChance = 1.0");
        assertTrue(Server.run(second, "join Tess", "/time set night", "/tick step 201").contains("A leyline pillar has surfaced nearby"));
    }

    // A player who left comes back in its level, at its place, with its health and effects.
    @Test
    void playerComesBackAsItLeft(@TempDir Path dir) {
        Server.run(dir, "join Alex", "/damage Alex 5", "/cast leylines:ley_veil", "/tp 0.5 70 0.5 minecraft:the_nether", "leave");
        String out = Server.run(dir, "join Alex", "list");
        assertTrue(out.contains("the_nether: biome minecraft:nether_wastes, day time 0, game time 0\n  player Alex at 0.50 70.00 0.50 rotation 0.0 0.0,"
                + " health 15.00/20.00") && out.contains("effects [minecraft:invisibility 40 amplifier 0]"), out);
    }
}
