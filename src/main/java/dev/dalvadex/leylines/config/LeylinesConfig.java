/*
 * Declares the mod's tunable values on one ModConfigSpec builder and exposes helpers that turn
 * them into game ticks or random picks. Each entry is defined on BUILDER in static-initialiser
 * order, and SPEC is built after the last one, so an entry added below SPEC would not be part of
 * the spec. The helpers read the current values on each call and convert minutes or seconds to
 * ticks at 20 per second. They also swap a min/max pair that is configured the wrong way round.
 */
package dev.dalvadex.leylines.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config for tuning leyline gameplay without editing Java.
 */
public final class LeylinesConfig {
    /**
     * Shared by every define call below; its accumulated entries are frozen into SPEC when build
     * runs.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue PILLAR_MAX_CHARGES = BUILDER
            .comment("How many Charge Leyline casts are required to fully charge a pillar and open an encounter.")
            .defineInRange("pillarMaxCharges", 3, 1, 64);

    public static final ModConfigSpec.IntValue CHARGE_SPELL_RANGE = BUILDER
            .comment("Maximum distance (blocks) from the caster to a leyline pillar for Charge Leyline.")
            .defineInRange("chargeSpellRange", 12, 1, 64);

    public static final ModConfigSpec.IntValue PILLAR_RECHARGE_COOLDOWN_MINUTES = BUILDER
            .comment("Minutes after an encounter opens before the pillar can be charged again.")
            .defineInRange("pillarRechargeCooldownMinutes", 10, 0, 60);

    /**
     * Free-form string: isPoolMode treats only "pool", in any letter case, as pool mode, so every
     * other value, including typos, reads as not pool.
     */
    public static final ModConfigSpec.ConfigValue<String> ENCOUNTER_MODE = BUILDER
            .comment("Encounter selection mode when a pillar finishes charging: \"fixed\" or \"pool\".")
            .define("encounterMode", "pool");

    public static final ModConfigSpec.ConfigValue<String> FIXED_ENCOUNTER_ID = BUILDER
            .comment("Encounter id used when encounterMode is \"fixed\".")
            .define("fixedEncounterId", "leylines:leyline_breach");

    /**
     * The default list is used when the entry is absent, and the supplier gives the value for new
     * elements. Each element must pass validateEncounterId, and an empty list is accepted.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENCOUNTER_POOL = BUILDER
            .comment("Encounter ids used when encounterMode is \"pool\". One is chosen at random.")
            .defineListAllowEmpty(
                    "encounterPool",
                    List.of(
                            "leylines:leyline_breach",
                            "leylines:void_rift",
                            "leylines:amethyst_surge",
                            "leylines:spectral_tide",
                            "leylines:chaotic_echo",
                            "leylines:ley_storm"
                    ),
                    () -> "leylines:leyline_breach",
                    LeylinesConfig::validateEncounterId
            );

    public static final ModConfigSpec.BooleanValue TEMPORARY_SPAWNS_ENABLED = BUILDER
            .comment("If true, leyline pillars periodically appear near players for a limited time.")
            .define("temporarySpawnsEnabled", true);

    public static final ModConfigSpec.BooleanValue TEMPORARY_SPAWNS_DURING_DAY = BUILDER
            .comment("If true, temporary pillars can also spawn during daytime. If false, spawn timers only advance at night.")
            .define("temporarySpawnsDuringDay", false);

    /**
     * Min and max are separate ranges, so min may be set above max; randomSpawnDistance swaps them
     * rather than failing.
     */
    public static final ModConfigSpec.IntValue TEMPORARY_SPAWN_DISTANCE_MIN = BUILDER
            .comment("Minimum horizontal distance from a player when a temporary pillar appears.")
            .defineInRange("temporarySpawnDistanceMin", 80, 16, 512);

    public static final ModConfigSpec.IntValue TEMPORARY_SPAWN_DISTANCE_MAX = BUILDER
            .comment("Maximum horizontal distance from a player when a temporary pillar appears.")
            .defineInRange("temporarySpawnDistanceMax", 100, 16, 512);

    public static final ModConfigSpec.IntValue TEMPORARY_SPAWN_INTERVAL_MIN_SECONDS = BUILDER
            .comment("Minimum seconds between temporary pillar spawn attempts (per player).")
            .defineInRange("temporarySpawnIntervalMinSeconds", 240, 10, 7200);

    public static final ModConfigSpec.IntValue TEMPORARY_SPAWN_INTERVAL_MAX_SECONDS = BUILDER
            .comment("Maximum seconds between temporary pillar spawn attempts (per player).")
            .defineInRange("temporarySpawnIntervalMaxSeconds", 360, 10, 7200);

    public static final ModConfigSpec.DoubleValue TEMPORARY_SPAWN_CHANCE = BUILDER
            .comment("Chance (0-1) that a spawn attempt succeeds when the interval elapses.")
            .defineInRange("temporarySpawnChance", 0.5, 0.0, 1.0);

    public static final ModConfigSpec.IntValue TEMPORARY_PILLAR_LIFETIME_MINUTES = BUILDER
            .comment("How many minutes a temporary pillar lasts before vanishing.")
            .defineInRange("temporaryPillarLifetimeMinutes", 12, 1, 60);

    public static final ModConfigSpec.DoubleValue LEY_CRYSTAL_CLEAR_CHANCE = BUILDER
            .comment("Chance (0-1) to drop a ley crystal when a leyline encounter is cleared. Theme loot/XP are unaffected.")
            .defineInRange("leyCrystalClearChance", 0.25, 0.0, 1.0);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private LeylinesConfig() {
    }

    /**
     * Accepts only strings that ResourceLocation.parse can read, such as namespace:path ids.
     * Non-strings and unparsable ids are rejected, and the exception parse throws becomes false.
     */
    private static boolean validateEncounterId(Object obj) {
        if (!(obj instanceof String id)) {
            return false;
        }
        try {
            ResourceLocation.parse(id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPoolMode() {
        return "pool".equalsIgnoreCase(ENCOUNTER_MODE.get());
    }

    public static int pillarRechargeCooldownTicks() {
        // Minutes times 60 seconds times 20 ticks. The default 10 gives 12000 ticks, 0 gives 0,
        // and the 60-minute cap gives 72000, well within int range.
        return PILLAR_RECHARGE_COOLDOWN_MINUTES.get() * 60 * 20;
    }

    public static int temporaryPillarLifetimeTicks() {
        // The default of 12 minutes gives 14400 ticks; the 1 to 60 range keeps the result between
        // 1200 and 72000.
        return TEMPORARY_PILLAR_LIFETIME_MINUTES.get() * 60 * 20;
    }

    public static boolean canAdvanceSpawnTimers(boolean isNight) {
        // At night this is always true; by day it is true only when temporarySpawnsDuringDay is
        // on.
        return isNight || TEMPORARY_SPAWNS_DURING_DAY.get();
    }

    public static int randomSpawnIntervalTicks(RandomSource random) {
        int min = TEMPORARY_SPAWN_INTERVAL_MIN_SECONDS.get();
        int max = TEMPORARY_SPAWN_INTERVAL_MAX_SECONDS.get();
        // A misordered pair, such as min 360 and max 240, is swapped so the bound passed to
        // nextInt stays positive.
        if (max < min) {
            int swap = min;
            min = max;
            max = swap;
        }
        // The range includes max. With 240 and 360, nextInt(121) yields 0 to 120, giving 240 to
        // 360 seconds, or 4800 to 7200 ticks.
        int seconds = min + random.nextInt(max - min + 1);
        return seconds * 20;
    }

    public static int randomSpawnDistance(RandomSource random) {
        int min = TEMPORARY_SPAWN_DISTANCE_MIN.get();
        int max = TEMPORARY_SPAWN_DISTANCE_MAX.get();
        if (max < min) {
            int swap = min;
            min = max;
            max = swap;
        }
        // The range includes max: the defaults 80 and 100 call nextInt(21), giving 80 to 100
        // blocks.
        return min + random.nextInt(max - min + 1);
    }
}
