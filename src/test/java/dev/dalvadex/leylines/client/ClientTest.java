/*
 * Checks client-side behaviour through the same scripted server run: HUD charge pips, spell
 * tooltip costs, the aim and movement intents the client sends, and the renderer count. Screenshot
 * commands write PNG files into the temp directory, which pips samples pixel by pixel. The other
 * tests match patterns in the returned output text.
 */
package dev.dalvadex.leylines.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    /** One char per HUD pip, read from its core pixel: x filled, o empty, . not drawn. */
    private static String pips(Path png) throws IOException {
        BufferedImage image = ImageIO.read(png.toFile());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // Pips are sampled along the row at y 188, with a 12-pixel pitch starting at x 189, so
            // the fifth pip's core is at x 237.
            int p = image.getRGB(189 + 12 * i, 188);
            // A pixel that is not the filled colour but has nonzero alpha counts as an empty pip.
            // A fully transparent pixel means nothing was drawn there.
            s.append(p == 0xFFD8B8FF ? 'x' : p >>> 24 != 0 ? 'o' : '.');
        }
        return s.toString();
    }

    @Test
    void hudShowsChargesOnlyWithLeylineDischarge(@TempDir Path dir) throws IOException {
        // Three Beams 200 ticks apart build three charges. The HUD stays hidden with no scroll and
        // with only a Beam scroll, and appears once a Leyline Discharge scroll is given.
        Server.run(dir, "/gamemode creative", "/cast leylines:beam", "/tick step 200", "/cast leylines:beam",
                "/tick step 200", "/cast leylines:beam", "screenshot none.png",
                "/give irons_spellbooks:scroll leylines:beam", "screenshot beam.png",
                "/give irons_spellbooks:scroll leylines:leyline_discharge", "screenshot hud.png");
        assertEquals(".....", pips(dir.resolve("none.png")));
        assertEquals(".....", pips(dir.resolve("beam.png")));
        // Three charges fill three of the five slots, leaving two empty.
        assertEquals("xxxoo", pips(dir.resolve("hud.png")));
    }

    @Test
    void chargesReachOnlyTheirOwnPlayersClient(@TempDir Path dir) {
        // Ley Blast's tooltip cost is 20 + 10 per charge the client holds. Alex's login sync is not
        // for this client; after the tick it shows Alex, still with Dev's count until Alex changes
        // dimension.
        String out = Server.run(dir, "/gamemode creative", "/cast leylines:beam", "tooltip leylines:ley_blast",
                "join Alex", "tooltip leylines:ley_blast", "/tick step 1", "/tp 0.5 64 0.5 0 0 minecraft:the_nether",
                "tooltip leylines:ley_blast");
        // The three costs are 30 after one charge, 30 again because the client still holds Dev's
        // count after Alex's login, and 20 once the dimension change syncs Alex's zero charges.
        assertEquals("[30, 30, 20]", Pattern.compile("Mana Cost: (\\d+)").matcher(out).results()
                .map(r -> r.group(1)).toList().toString(), out);
    }

    @Test
    void clientTickSendsAimAndHeldMovement(@TempDir Path dir) {
        // The client last saw yaw 90 (-X) with the left key held (+Z); the server look is now +X.
        String out = Server.run(dir, "/tp 0.5 64 0.5 90 0", "move 0 1", "/tick step 1", "/tp 0.5 64 0.5 -90 0",
                "/summon minecraft:zombie -5.5 64 0.5", "/cast leylines:beam", "/cast leylines:blink_step", "list");
        // The zombie lies to the -X side, yet the server yaw is -90 (+X). Its health dropping to
        // 16 shows the Beam aimed along the client's last yaw of 90.
        assertTrue(out.contains("YRot:-90.0f") && out.contains("at -5.50 64.00 0.50, health 16.00"), out);
        // Blink Step carries Dev four blocks along +Z, the direction of the held left key, rather
        // than along the look.
        assertTrue(out.contains("player Dev at 0.50 64.00 4.50"), out);
    }

    @Test
    void intentsOlderThanTenTicksAreIgnored(@TempDir Path dir) {
        // The first Blink Step uses a held-key intent ten ticks old and lands at z 4.5. The second
        // waits eleven ticks, so the intent is dropped and the step follows the yaw-90 look from x
        // 0.5 to -3.5.
        String out = Server.run(dir, "/tp 0.5 64 0.5 90 0", "move 0 1", "/tick step 1", "move 0 0", "/tick step 10",
                "/cast leylines:blink_step", "list", "/tick step 200", "move 0 1", "/tick step 1", "move 0 0",
                "/tick step 11", "/cast leylines:blink_step", "list",
                "join Alex", "/tp 20.5 64 20.5", "/tick step 11", "as Dev", "/tp 0.5 64 -10.5 -90 0",
                "/cast leylines:beam", "list");
        assertTrue(out.contains("player Dev at 0.50 64.00 4.50"), out);
        assertTrue(out.contains("player Dev at -3.50 64.00 4.50"), out);
        assertTrue(out.contains("YRot:90.0f") && !out.contains("YRot:-90.0f"), out);
    }

    @Test
    void screenshotRunsEveryRenderer(@TempDir Path dir) {
        // A charge limit of 1 lets the single charge_leyline cast finish charging the spawned
        // pillar before the screenshot.
        Server.config(dir, "pillarMaxCharges = 1");
        String out = Server.run(dir, "/gamemode creative", "/leylines spawnpillar here", "/cast leylines:charge_leyline",
                "/tp 0.5 64 -10.5 0 60", "/cast leylines:rift_gate", "/tick step 2", "/tp 10.5 64 -10.5 0 60",
                "/cast leylines:rift_gate", "/cast leylines:beam", "/summon leylines:nightborn_elf", "screenshot all.png");
        assertFalse(out.contains("failed"), out);
        // The renderer count is matched exactly, so adding or removing a renderer changes the
        // expected string.
        assertTrue(out.contains("Saved screenshot as all.png, 6 renderers run"), out);
    }
}
