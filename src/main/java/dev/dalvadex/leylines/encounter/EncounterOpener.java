/*
 * Opens an encounter at a pillar. It picks an encounter id from config, looks up its definition in
 * EncounterManager, builds a LeyRiftEntity for the summoner and adds it to the world near the
 * pillar's ground block. It returns false and logs why when no id resolves or the id is not
 * loaded, so the caller knows nothing spawned.
 */
package dev.dalvadex.leylines.encounter;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.config.LeylinesConfig;
import dev.dalvadex.leylines.entity.LeyRiftEntity;
import dev.dalvadex.leylines.worldgen.LeylinePillarStructure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class EncounterOpener {
    private EncounterOpener() {}

    public static boolean openNearPillar(ServerLevel level, BlockPos pillarPos, Player summoner) {
        ResourceLocation id = resolveEncounterId(level.getRandom());
        if (id == null) {
            Leylines.LOGGER.error("No valid encounter id configured");
            return false;
        }
        EncounterDefinition definition = EncounterManager.get(id);
        if (definition == null) {
            Leylines.LOGGER.error("Unknown encounter id: {}", id);
            return false;
        }

        LeyRiftEntity rift = LeyRiftEntity.create(level, id, definition, summoner);
        BlockPos ground = LeylinePillarStructure.groundFromInteractive(pillarPos);
        // Centre of the block four blocks along +Z from the ground position, one block up: ground
        // (10, 64, -3) gives (10.5, 65.0, 1.5).
        Vec3 spawn = new Vec3(ground.getX() + 0.5, ground.getY() + 1.0, ground.getZ() + 4.5);
        rift.moveTo(spawn.x, spawn.y, spawn.z, 0.0F, 0.0F);
        level.addFreshEntity(rift);
        Leylines.LOGGER.info("Opened leyline encounter {} at {}", id, spawn);
        return true;
    }

    /**
     * Returns null when no usable id exists. In pool mode each string that fails to parse is
     * logged and skipped, and one valid id is picked uniformly. Otherwise the fixed id is parsed.
     */
    private static ResourceLocation resolveEncounterId(RandomSource random) {
        if (LeylinesConfig.isPoolMode()) {
            List<ResourceLocation> pool = new ArrayList<>();
            for (String raw : LeylinesConfig.ENCOUNTER_POOL.get()) {
                try {
                    pool.add(ResourceLocation.parse(raw));
                } catch (Exception ignored) {
                    Leylines.LOGGER.warn("Invalid encounter id in pool: {}", raw);
                }
            }
            if (pool.isEmpty()) return null;
            // With three valid ids, nextInt(3) gives 0, 1 or 2, so each has a one-in-three chance.
            return pool.get(random.nextInt(pool.size()));
        }
        try {
            return ResourceLocation.parse(LeylinesConfig.FIXED_ENCOUNTER_ID.get());
        } catch (Exception e) {
            return null;
        }
    }
}
