/*
 * Checks that the codex and staff change player attributes only while held in the main hand,
 * reading the attribute list and a zombie's health from the list dump.
 */
package dev.dalvadex.leylines.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LeyItemsTest {
    @Test
    void codexInTheMainHandRaisesManaAndBeamDamage(@TempDir Path dir) {
        String out = Server.run(dir, "/give leylines:leyline_codex", "/summon minecraft:zombie 0.5 64 6.5", "/cast leylines:beam", "list");
        assertTrue(out.contains("irons_spellbooks:max_mana 300.0, leylines:ley_spell_power 1.1]"), out);
        // The zombie drops from 20 to 15.6, a hit of 4.4, which is the Beam's 4 times the spell
        // power of 1.1.
        assertTrue(out.contains("at 0.50 64.00 6.50, health 15.60"), out);
    }

    @Test
    void staffInTheMainHandGivesItsTierAndAnotherSlotNothing(@TempDir Path dir) {
        // The staff is given first and takes the main hand. The codex, given second, lands in
        // another slot and adds no max mana to the list.
        String out = Server.run(dir, "/give leylines:ley_staff", "/give leylines:leyline_codex", "list");
        assertTrue(out.contains("attributes [minecraft:generic.attack_damage 4.0, minecraft:generic.attack_speed 1.0, "
                + "minecraft:generic.movement_speed 0.1, leylines:ley_spell_power 1.1]"), out);
    }
}
