/*
 * Starts the server through Server.run in a fresh temporary folder for each test and checks the
 * mod from the outside. It checks the registration counts printed at start, log lines, and the
 * server config file written to disk. It also checks client-side registrations, biome placement,
 * config overrides and the spawnpillar command. captureLog points System.err at LOG once, before
 * any test runs. LOG is never cleared, so a log assertion can also match text written during an
 * earlier test in the same run.
 */
package dev.dalvadex.leylines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.registry.ModBlockEntities;
import dev.dalvadex.leylines.registry.ModBlocks;
import dev.dalvadex.leylines.registry.ModParticles;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    // slf4j-simple logs to System.err; this class runs in its own JVM, so the mod's one-time loading is logged here.
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    @BeforeAll
    static void captureLog() {
        System.setErr(new PrintStream(LOG, true));
    }

    @Test
    void modLoads(@TempDir Path dir) throws Exception {
        // The whole summary is matched as one string. Any added or removed registration changes
        // one of these counts and fails the test.
        assertTrue(Server.run(dir).contains("Leylines loaded: 7 blocks, 11 items (11 in creative tabs), 1 block entity types, 5 entity types,"
                + " 15 spells, 1 schools, 2 attributes, 1 effects, 2 particle types, 2 sounds, 2 triggers, 1 attachments"));
        assertTrue(LOG.toString().contains("Leylines common setup complete"));
        assertTrue(LOG.toString().contains("Loaded 6 leyline encounters"));
        List<String> toml = Files.readAllLines(dir.resolve("world/serverconfig/leylines-server.toml"));
        // Fifteen key = value lines and fifteen comment lines that are not #Range hints. Adding or
        // removing a config entry means updating both numbers.
        assertEquals(15, toml.stream().filter(l -> l.matches("\\w+ = .+")).count());
        assertEquals(15, toml.stream().filter(l -> l.startsWith("#") && !l.startsWith("#Range")).count());
        // At least one entry must declare the range 1 to 64 in the written file.
        assertTrue(toml.contains("#Range: 1 ~ 64"));
    }

    @Test
    void clientSideLoads(@TempDir Path dir) {
        Server.run(dir);
        // Five entity renderers match the five entity types, and only the pillar's block entity
        // type has a renderer.
        assertEquals(5, RegisterRenderers.ENTITIES.size());
        assertEquals(Set.of(ModBlockEntities.LEYLINE_PILLAR.get()), RegisterRenderers.BLOCK_ENTITIES.keySet());
        assertEquals(Set.of(ModParticles.LEY_MOTE.get(), ModParticles.LEY_CRACK.get()), RegisterParticleProvidersEvent.PROVIDERS.keySet());
        // Render layers are compared by name: cutout for the sapling and cutout_mipped for the
        // leaves.
        assertEquals("cutout", ItemBlockRenderTypes.LAYERS.get(ModBlocks.SCARLET_ASPEN_SAPLING.get()).name());
        assertEquals("cutout_mipped", ItemBlockRenderTypes.LAYERS.get(ModBlocks.SCARLET_ASPEN_LEAVES.get()).name());
    }

    @Test
    void crimsonThicketRegion(@TempDir Path dir) {
        String out = Server.run(dir, "list");
        // The list output must show the Crimson Thicket in the overworld, while the nether keeps
        // its vanilla biome.
        assertTrue(out.contains("level minecraft:overworld: biome leylines:crimson_thicket,"));
        assertTrue(out.contains("level minecraft:the_nether: biome minecraft:nether_wastes,"));
    }

    @Test
    void config(@TempDir Path dir) {
        // encounterPool mixes a valid id with an invalid one, so the whole list is rejected and
        // its default used, as the last assertion shows. pillarMaxCharges 1 makes one charge fill
        // the pillar.
        Server.config(dir, "pillarMaxCharges = 1", "encounterMode = \"fixed\"", "fixedEncounterId = \"leylines:void_rift\"",
                "encounterPool = [\"leylines:void_rift\", \"Not An Id!\"]");
        // Spawn a pillar at the player, charge it with a single cast, then list, so the block
        // entity data shows the encounter id picked under fixed mode.
        String out = Server.run(dir, "/leylines spawnpillar here", "/cast leylines:charge_leyline", "list");
        assertTrue(out.contains("[Dev] action bar: Pillar charged: 1/1"));
        assertTrue(out.contains("EncounterId:\"leylines:void_rift\""));
        assertTrue(LOG.toString().contains("Config value encounterPool = [leylines:void_rift, Not An Id!] is invalid, using its default"));
    }

    @Test
    void spawnPillar(@TempDir Path dir) {
        String out = Server.run(dir, "join Alex", "/tp 150 64 0", "join Bob", "/tp 170 64 0", "as Dev",
                "/leylines spawnpillar here", "/leylines spawnpillar", "list",
                "/tp 30.5 64 0.5", "/setblock 31 65 1 minecraft:stone", "/leylines spawnpillar here",
                "/tp 0.5 64 0.5 minecraft:the_nether", "/leylines spawnpillar", "/leylines spawnpillar here",
                "leave", "leave", "leave", "/leylines spawnpillar", "/leylines spawnpillar here");
        // Collects every reported placement in output order. The first is the one at 0 64 0, and
        // index 1 is the nearby pillar placed from spawn.
        List<int[]> placed = new ArrayList<>();
        Matcher m = Pattern.compile("Leyline pillar placed at (-?\\d+) (\\d+) (-?\\d+)").matcher(out);
        while (m.find()) {
            placed.add(new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))});
        }
        assertEquals(3, placed.size());
        // Everything printed before the placement at 0 64 0 belongs to that pillar. Dev and Alex,
        // 150 blocks east, are told; Bob, 170 blocks east, is not.
        String here = out.substring(0, out.indexOf("Leyline pillar placed at 0 64 0"));
        assertTrue(here.contains("[Dev] action bar: A leyline pillar has surfaced nearby"));
        assertTrue(here.contains("[Alex] action bar: A leyline pillar has surfaced nearby"));
        assertFalse(here.contains("[Bob]"));
        int[] near = placed.get(1);
        // The block entity sits 9 blocks above the reported position. A command-spawned pillar
        // starts with no charges, no cooldown, marked temporary, with 14400 lifetime ticks.
        assertTrue(out.contains("block entity leylines:leyline_pillar at " + near[0] + " " + (near[1] + 9) + " " + near[2]
                + ": {Charges:0,CooldownTicks:0,Temporary:1b,LifetimeTicks:14400"));
        for (int[] p : List.of(near, placed.get(2))) {
            // Horizontal distance from where each command ran: x 0 for the first nearby pillar, x
            // 30 for the other. Both must land at least 80 and under 102 blocks away.
            double d = Math.hypot(p[0] - (p == near ? 0 : 30), p[2]);
            assertTrue(d >= 80 && d < 102, "distance " + d);
        }
        // split(...).length - 1 counts occurrences only because more output follows each message,
        // since split drops trailing empty strings.
        assertEquals(2, out.split("failed: No valid spot for a leyline pillar").length - 1);
        assertEquals(2, out.split("failed: Only a player can run this command").length - 1);
    }
}
