/*
 * Exercises the Nightborn Elf mob: trades and restock, hiding by day, fighting back with spells,
 * target choice, spell cooldowns, ownership of the summoned variant, trade refusals, natural spawn
 * rules and the time-stop effect. Most tests run a command script and read the elf's lines from
 * the list dumps, using elves and z to pull out its entries and Z coordinate. The spawn test
 * instead builds a ServerLevel after an empty run and calls the spawn-placement check on it
 * directly.
 */
package dev.dalvadex.leylines.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvadex.leylines.Server;
import dev.dalvadex.leylines.registry.ModEntities;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NightbornElfTest {
    private static final String ELF = "leylines:nightborn_elf";
    private static final String SUMMON = "/summon " + ELF + " 0.5 64 4.5";

    private static List<String> elves(String out) {
        // The two-space indent marks entity lines inside a dump. The summoned elf has a different
        // id and does not match.
        return out.lines().filter(l -> l.startsWith("  entity " + ELF)).toList();
    }

    private static double z(String line) {
        // Skips the X and Y numbers after " at " and captures the third, which is Z.
        Matcher m = Pattern.compile(" at \\S+ \\S+ ([-\\d.]+)").matcher(line);
        m.find();
        return Double.parseDouble(m.group(1));
    }

    @Test
    void tradesCrystalScrollsAndSaplingAndRestocksNextDay(@TempDir Path dir) {
        // Setting the time to 23999 and stepping one tick crosses into the next day, which
        // restocks the offers before the second interact.
        String out = Server.run(dir, SUMMON, "interact " + ELF, "/give leylines:ancient_mana 64", "trade 0", "close",
                "/time set 23999", "/tick step 1", "interact " + ELF, "list");
        assertTrue(out.contains("[Dev] chat: 0: 12 leylines:ancient_mana -> 1 leylines:ley_crystal (0/12 uses)"));
        Matcher scrolls = Pattern.compile("chat: [12]: \\d+ leylines:ancient_mana -> 1 irons_spellbooks:scroll \\[(leylines:\\w+) \\d]").matcher(out);
        Set<String> spells = new HashSet<>();
        // Up to four scroll offers are read across the two listings, and exactly two distinct
        // spells must appear among them.
        for (int i = 0; i < 4 && scrolls.find(); i++) spells.add(scrolls.group(1));
        assertEquals(2, spells.size());
        Matcher sapling = Pattern.compile("chat: 3: (\\d+) leylines:ancient_mana -> 1 leylines:scarlet_aspen_sapling").matcher(out);
        assertTrue(sapling.find());
        assertTrue(Integer.parseInt(sapling.group(1)) >= 4 && Integer.parseInt(sapling.group(1)) <= 8);
        assertTrue(out.contains("Traded offer 0: 1 leylines:ley_crystal"));
        // One trade of offer 0 spends 12 of the 64 mana, leaving 52.
        assertTrue(out.contains("inventory [0: 52 leylines:ancient_mana, 1: 1 leylines:ley_crystal]"));
        // With -1 the split keeps trailing pieces, so pieces minus one counts occurrences. Both
        // listings show 0/12, so the restock reset the use the trade made.
        assertEquals(2, out.split("ley_crystal \\(0/12 uses\\)", -1).length - 1);
    }

    @Test
    void hidesByDayUnlessTradingThreatenedOrAtNight(@TempDir Path dir) {
        String out = Server.run(dir, SUMMON, "/tick step 1", "list", "interact " + ELF, "list", "/tick step 1", "list", "close",
                "/time set night", "/tick step 1", "list", "/time set day", "/tick step 1", "list",
                "/tp 0.5 64 60", "/damage " + ELF + " 1", "list", "/tick step 2", "list");
        List<String> elf = elves(out);
        // The elf is hidden when alone by day, and visible while trading, a tick into trading, and
        // at night. It is hidden again on the next day, and visible both when hurt and two ticks
        // after.
        assertEquals(List.of(true, false, false, false, true, false, false), elf.stream().map(l -> l.contains("minecraft:invisibility")).toList());
        // Two ticks after the hurt, with Dev 60 blocks away, the elf holds no target.
        assertFalse(elf.get(6).contains("target"));
    }

    @Test
    void fightsThePlayerWhoHurtsIt(@TempDir Path dir) {
        // The 14 ticks after the hurt give the elf time to act before the first dump. The 400
        // single-tick steps then record every position and health reading.
        List<String> lines = new ArrayList<>(List.of("/summon " + ELF + " 0.5 64 3.5", "/tick step 1", "/damage " + ELF + " 1", "/tick step 14", "list",
                "/tp 0.5 64 5"));
        for (int i = 0; i < 400; i++) lines.addAll(List.of("/tick step 1", "list"));
        String out = Server.run(dir, lines.toArray(String[]::new));
        List<String> elf = elves(out);
        List<String> dev = out.lines().filter(l -> l.startsWith("  player Dev")).toList();
        assertTrue(elf.get(0).contains("target Dev") && dev.get(0).contains("leylines:time_stop"));
        // The elf has moved past z 7.25 and stays within half a block of its first recorded Z for
        // all 400 ticks.
        assertTrue(z(elf.get(0)) > 7.25);
        assertEquals(z(elf.get(0)), z(elf.getLast()), 0.5);
        assertFalse(dev.getLast().contains("health 20.00/"));
        // Its first hit is a Beam (4 at level 1, 6 at level 2) or a Ley Eclipse (4.5, 5.25), times its Ley spell power of 1.2.
        double hit = 20 - dev.stream().mapToDouble(l -> Double.parseDouble(l.replaceAll(".*health ([\\d.]+)/.*", "$1"))).filter(h -> h < 20).findFirst().orElseThrow();
        // Rounding to one decimal matches the four products 4×1.2=4.8, 4.5×1.2=5.4, 5.25×1.2=6.3
        // and 6×1.2=7.2.
        assertTrue(List.of(4.8, 5.4, 6.3, 7.2).contains(Math.round(hit * 10) / 10.0), "first hit " + hit);
    }

    @Test
    void targetsEnemiesButNotCreepersOrCowsUnlessHurtByThem(@TempDir Path dir) {
        String out = Server.run(dir, SUMMON, "/summon minecraft:creeper -8.5 64 4.5", "/summon minecraft:cow 9.5 64 4.5", "/tick step 40", "list",
                "/summon minecraft:zombie 0.5 64 14.5", "/tick step 60", "list", "interact " + ELF,
                "/damage " + ELF + " 1 by minecraft:creeper", "/tick step 1", "list");
        List<String> elf = elves(out);
        assertTrue(!elf.get(0).contains("target") && elf.get(0).contains("invisibility") && !elf.get(1).contains("invisibility"));
        assertTrue(elf.get(1).contains("target minecraft:zombie") && out.contains("interact: PASS") && !out.contains("chat: Nightborn"));
        assertTrue(elf.get(2).contains("target minecraft:creeper"));
    }

    @Test
    void ownCooldownsBlockARecastUntilTheyEnd(@TempDir Path dir) {
        String out = Server.run(dir, "/summon " + ELF + " 0.5 64 3.5", "/tick step 1", "/damage " + ELF + " 1", "/tick step 20",
                "/tp 0.5 64 7.5", "list", "/tick step 130", "list", "/tick step 60", "list");
        List<String> elf = elves(out);
        List<String> dev = out.lines().filter(l -> l.startsWith("  player Dev")).toList();
        // Across the 130 ticks the elf stays within 0.3 of its Z, lands nothing on Dev and applies
        // no time stop. In the 60 ticks after that it moves more than two blocks further along Z.
        assertEquals(z(elf.get(0)), z(elf.get(1)), 0.3);
        assertFalse(dev.get(1).contains("time_stop") || dev.get(2).contains("time_stop"));
        assertEquals("health 20.00", dev.get(1).replaceAll(".*(health \\S+)/.*", "$1"));
        assertTrue(z(elf.get(2)) > z(elf.get(1)) + 2);
    }

    @Test
    void summonedElfBelongsToItsCasterIsReplacedOnRecastAndNeitherTradesNorHides(@TempDir Path dir) {
        // Dev summons, then Alex summons from x 10. Dev leaves, rejoins and summons again, so the
        // two dumps hold four summoned entries in the order Dev, Alex, Alex, Dev.
        String out = Server.run(dir, "/cast leylines:summon_nightborn", "join Alex", "/tp 10 64 0", "/cast leylines:summon_nightborn",
                "/tick step 21", "list", "interact leylines:summoned_nightborn_elf", "as Dev", "leave", "join Dev",
                "/cast leylines:summon_nightborn", "/tick step 21", "list");
        List<String> summoned = out.lines().filter(l -> l.startsWith("  entity leylines:summoned_nightborn_elf")).toList();
        assertEquals(4, summoned.size());
        assertTrue(summoned.get(0).contains("summoner Dev") && summoned.get(1).contains("summoner Alex"));
        assertTrue(summoned.get(2).contains("summoner Alex") && summoned.get(3).contains("summoner Dev"));
        // Dev's entry changes within its first 50 characters after the rejoin cast, so a new elf
        // replaced the old one.
        assertNotEquals(summoned.get(0).substring(0, 50), summoned.get(3).substring(0, 50));
        assertFalse(out.contains("invisibility") || out.contains("chat: Nightborn Elf"));
        assertTrue(out.contains("interact: PASS"));
    }

    @Test
    void refusesTradeWhenBusyOrAngryAndClosesItWhenHurt(@TempDir Path dir) {
        String out = Server.run(dir, SUMMON, "join Alex", "as Dev", "interact " + ELF, "as Alex", "interact " + ELF, "as Dev",
                "/tick step 1", "/damage " + ELF + " 1", "trade 0", "interact " + ELF);
        // Only Dev's first interact gets the greeting. Alex is refused while Dev trades, and the
        // hurt closes Dev's trade, so trade 0 fails and the next interact returns PASS.
        assertEquals(1, out.split("chat: Nightborn Elf", -1).length - 1);
        assertFalse(out.contains("[Alex] chat"));
        assertTrue(out.contains("failed: Dev is not trading\ninteract: PASS"));
    }

    @Test
    void spawnsOnlyOnBrightOpenGrassAwayFromOtherElves(@TempDir Path dir) {
        Server.run(dir);
        ServerLevel level = new ServerLevel(new MinecraftServer(System.out, dir), Level.OVERWORLD, ResourceLocation.parse("leylines:crimson_thicket"));
        Predicate<BlockPos> spawns = pos -> SpawnPlacements.checkSpawnRules(ModEntities.NIGHTBORN_ELF.get(), level, MobSpawnType.NATURAL, pos, level.getRandom());
        BlockPos open = new BlockPos(0, 64, 0);
        assertTrue(spawns.test(open));
        // Five blocks up is not on the grass, so the spawn is rejected.
        assertFalse(spawns.test(open.above(5)));
        // Day time 13000 is night and rejects the spawn, and 1000 brings back day for the later
        // checks.
        level.setDayTime(13000);
        assertFalse(spawns.test(open));
        level.setDayTime(1000);
        // Stone at 3 63 0 replaces the floor under one spot, and stone at 6 70 0 roofs another, so
        // neither spot is open grass.
        level.setBlock(new BlockPos(3, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(6, 70, 0), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(spawns.test(new BlockPos(3, 64, 0)) || spawns.test(new BlockPos(6, 64, 0)));
        LeyAttendantEntity other = ModEntities.NIGHTBORN_ELF.get().create(level);
        // An elf at z 95.5 blocks a spawn at the origin but not one at z -2. The spacing cutoff
        // therefore lies between roughly 95.5 and 97.5 blocks from the other elf.
        other.moveTo(0.5, 64, 95.5, 0, 0);
        level.addFreshEntity(other);
        assertFalse(spawns.test(open));
        assertTrue(spawns.test(new BlockPos(0, 64, -2)));
    }

    @Test
    void timeStopHoldsAMobStillWithoutTargetOrSpeed(@TempDir Path dir) {
        String out = Server.run(dir, "/summon minecraft:cow 0.5 64 2.5", "/summon " + ELF + " -2.5 64 0.5", "/summon minecraft:creeper -12.5 64 0.5",
                "join Alex", "as Dev", "/tick step 1", "/damage " + ELF + " 1 by minecraft:creeper", "/tick step 1", "list",
                "/cast leylines:temporal_stutter 3", "/tick step 10", "/cast leylines:fissure", "/tick step 14", "list", "/tick step 20", "list");
        List<String> elf = elves(out);
        List<String> cow = out.lines().filter(l -> l.startsWith("  entity minecraft:cow")).toList();
        assertTrue(elf.get(0).contains("target minecraft:creeper"));
        // Time stop clears the elf's creeper target, and 20 ticks later it still has none.
        assertTrue(elf.get(1).contains("leylines:time_stop") && !elf.get(1).contains("target") && !elf.get(2).contains("target"));
        assertTrue(cow.get(1).contains("at 0.50 64.00 2.50, health 4.00, effects [leylines:time_stop"));
        // While Alex carries time_stop, the movement_speed attribute reads 0.0.
        assertTrue(Pattern.compile("player Alex .*time_stop.*\\n    attributes \\[.*movement_speed 0\\.0]").matcher(out).find());
        // Searching only from Alex's last entry shows the speed back at 0.1 once the effect is
        // gone.
        assertTrue(Pattern.compile("player Alex .*\\n    attributes \\[.*movement_speed 0\\.1]").matcher(out.substring(out.lastIndexOf("player Alex"))).find());
    }
}
