/*
 * Runs a per-player countdown in the overworld that decides when a temporary leyline pillar
 * appears near a player. Each server tick decrements the player's timer; at zero, and only while
 * no temporary pillar or rift exists, it rolls the configured chance, searches for a site within
 * range, places the pillar, and then announces it to players nearby. PLAYER_COOLDOWNS is static
 * state shared by the tick handler and resetSpawnTimersAfterEncounter. forceSpawnNear and
 * forceSpawnHere skip the timers but use the same site search and placement path.
 */
package dev.dalvadex.leylines.event;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.blockentity.LeylinePillarBlockEntity;
import dev.dalvadex.leylines.config.LeylinesConfig;
import dev.dalvadex.leylines.entity.LeyRiftEntity;
import dev.dalvadex.leylines.registry.ModSounds;
import dev.dalvadex.leylines.util.ActionBarAnnouncer;
import dev.dalvadex.leylines.worldgen.LeylinePillarStructure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Manages temporary pillar spawn timers and placement.
 */
@EventBusSubscriber(modid = "leylines")
public final class TemporaryPillarSpawner {
    /**
     * Holds the ticks left per player UUID; a value of 0 means the player is ready for a spawn
     * roll.
     */
    private static final Map<UUID, Integer> PLAYER_COOLDOWNS = new HashMap<>();
    /**
     * 300 ticks, which is 15 seconds at 20 ticks per second.
     */
    private static final int SITE_RETRY_TICKS = 20 * 15;

    private TemporaryPillarSpawner() {
    }

    /**
     * Gives every overworld player a fresh spawn countdown.
     */
    public static void resetSpawnTimersAfterEncounter(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            if (level.dimension() != Level.OVERWORLD) {
                continue;
            }
            for (ServerPlayer player : level.players()) {
                PLAYER_COOLDOWNS.put(player.getUUID(), LeylinesConfig.randomSpawnIntervalTicks(level.random));
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (!LeylinesConfig.TEMPORARY_SPAWNS_ENABLED.get()) {
            return;
        }

        for (ServerLevel level : event.getServer().getAllLevels()) {
            if (level.dimension() != Level.OVERWORLD) {
                continue;
            }
            // The config may pause the countdown depending on whether it is night; paused levels
            // skip both pruning and spawning.
            if (!LeylinesConfig.canAdvanceSpawnTimers(level.isNight())) {
                continue;
            }

            // Pruning runs first so that dead entries in TEMPORARY_PILLARS do not block spawning
            // through skipSpawnRoll.
            pruneStaleTemporaryPillars(level);
            // Only one temporary pillar or rift may exist at a time; the flag is also set after a
            // placement so later players in the same loop do not spawn a second one.
            boolean skipSpawnRoll = !LeylinePillarBlockEntity.TEMPORARY_PILLARS.isEmpty()
                || !LeyRiftEntity.ACTIVE_RIFTS.isEmpty();

            for (ServerPlayer player : level.players()) {
                if (player.isSpectator()) {
                    continue;
                }

                UUID playerId = player.getUUID();
                // The default argument is evaluated on every call, so a random interval is drawn
                // even for known players; a new player starts at that interval and is decremented
                // below.
                int cooldown = PLAYER_COOLDOWNS.getOrDefault(playerId, LeylinesConfig.randomSpawnIntervalTicks(level.random));

                if (cooldown > 0) {
                    PLAYER_COOLDOWNS.put(playerId, cooldown - 1);
                    continue;
                }

                if (skipSpawnRoll) {
                    // The timer is held at 0 so the roll happens on the first tick after the
                    // pillars and rifts are gone.
                    PLAYER_COOLDOWNS.put(playerId, 0);
                    continue;
                }

                double chance = LeylinesConfig.TEMPORARY_SPAWN_CHANCE.get();
                // With a chance of 0.25, about three rolls in four fail, and each failure draws a
                // full new interval.
                if (level.random.nextDouble() > chance) {
                    PLAYER_COOLDOWNS.put(playerId, LeylinesConfig.randomSpawnIntervalTicks(level.random));
                    continue;
                }

                BlockPos spawnPos = findSpawnPos(level, player.blockPosition(), level.random);
                if (spawnPos == null) {
                    // Failing to find a site retries sooner than a full interval would.
                    PLAYER_COOLDOWNS.put(playerId, SITE_RETRY_TICKS);
                    Leylines.LOGGER.debug("No valid temporary pillar site near {} — retry in {}s",
                        player.getGameProfile().getName(), SITE_RETRY_TICKS / 20);
                    continue;
                }

                BlockPos placedAt = placeTemporaryPillar(level, spawnPos, player);
                // If placement fails, the timer stays at 0, so the player is rolled again on the
                // next tick.
                if (placedAt != null) {
                    PLAYER_COOLDOWNS.put(playerId, LeylinesConfig.randomSpawnIntervalTicks(level.random));
                    skipSpawnRoll = true;
                }
            }
        }
    }

    /**
     * Ignores cooldowns, time of day and active pillars or rifts — still requires a loaded chunk and a valid site.
     */
    public static BlockPos forceSpawnNear(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return null;
        }

        BlockPos spawnPos = findSpawnPos(level, player.blockPosition(), level.random);
        if (spawnPos == null) {
            return null;
        }

        BlockPos pillarPos = placeTemporaryPillar(level, spawnPos, player);
        // The interactive pillar position is converted to its ground position for the caller.
        return pillarPos == null ? null : LeylinePillarStructure.groundFromInteractive(pillarPos);
    }

    /**
     * Places the pillar on the player's spot when possible, otherwise somewhere nearby.
     */
    public static BlockPos forceSpawnHere(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return null;
        }

        BlockPos below = player.blockPosition();
        int surfaceY = level.getHeight(
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            below.getX(),
            below.getZ()
        );
        BlockPos groundPos = new BlockPos(below.getX(), surfaceY, below.getZ());
        // groundPos sits at the top of the surface column under the player; if that spot is
        // rejected or placement fails, the method falls back to a random nearby site.
        if (LeylinePillarStructure.canPlace(level, groundPos)) {
            BlockPos pillarPos = placeTemporaryPillar(level, groundPos, player);
            if (pillarPos != null) {
                return LeylinePillarStructure.groundFromInteractive(pillarPos);
            }
        }

        return forceSpawnNear(player);
    }

    private static void pruneStaleTemporaryPillars(ServerLevel level) {
        Iterator<BlockPos> iterator = LeylinePillarBlockEntity.TEMPORARY_PILLARS.iterator();
        while (iterator.hasNext()) {
            BlockPos pos = iterator.next();
            // Entries in unloaded chunks are kept, because their block entity cannot be checked.
            if (!level.isLoaded(pos)) {
                continue;
            }
            BlockEntity blockEntity = level.getBlockEntity(pos);
            // An entry is dropped once its block entity is gone or is no longer marked temporary.
            if (!(blockEntity instanceof LeylinePillarBlockEntity pillar) || !pillar.isTemporary()) {
                iterator.remove();
            }
        }
    }

    private static BlockPos findSpawnPos(ServerLevel level, BlockPos playerPos, RandomSource random) {
        // Taking min and max of the two settings tolerates a config where they are swapped.
        int configuredMin = Math.min(
            LeylinesConfig.TEMPORARY_SPAWN_DISTANCE_MIN.get(),
            LeylinesConfig.TEMPORARY_SPAWN_DISTANCE_MAX.get()
        );
        int configuredMax = Math.max(
            LeylinesConfig.TEMPORARY_SPAWN_DISTANCE_MIN.get(),
            LeylinesConfig.TEMPORARY_SPAWN_DISTANCE_MAX.get()
        );

        int simulationChunks = Math.max(4, level.getServer().getPlayerList().getSimulationDistance());
        // This keeps sites inside simulation distance minus one chunk, with a floor of 48 blocks:
        // 10 chunks gives 144, so a config of 64 to 256 becomes 64 to 144; 4 chunks gives 48.
        int simulationBlocks = Math.max(48, (simulationChunks - 1) * 16);
        int minDistance = Math.min(configuredMin, simulationBlocks);
        int maxDistance = Math.min(configuredMax, simulationBlocks);
        if (maxDistance < minDistance) {
            maxDistance = minDistance;
        }

        for (int attempt = 0; attempt < 96; attempt++) {
            // The distance is drawn uniformly from minDistance to maxDistance inclusive.
            int dist = minDistance + (maxDistance > minDistance ? random.nextInt(maxDistance - minDistance + 1) : 0);
            double angle = random.nextDouble() * Math.PI * 2.0D;
            // Flooring can shrink the offset, and distSqr also counts the height difference, so
            // the distance is checked again after the surface Y is known.
            int dx = Mth.floor(Math.cos(angle) * dist);
            int dz = Mth.floor(Math.sin(angle) * dist);
            int x = playerPos.getX() + dx;
            int z = playerPos.getZ() + dz;

            // x >> 4 turns a block coordinate into a chunk coordinate; columns whose chunk is not
            // present are skipped rather than loaded.
            if (!level.hasChunk(x >> 4, z >> 4)) {
                continue;
            }

            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos candidate = new BlockPos(x, y, z);
            if (candidate.distSqr(playerPos) < (double) minDistance * minDistance) {
                continue;
            }

            if (LeylinePillarStructure.canPlace(level, candidate)) {
                return candidate;
            }
        }

        // All 96 random tries found no loaded, placeable column.
        return null;
    }

    private static BlockPos placeTemporaryPillar(ServerLevel level, BlockPos groundPos, ServerPlayer triggerPlayer) {
        BlockPos pillarPos = LeylinePillarStructure.place(level, groundPos);
        if (pillarPos == null) {
            Leylines.LOGGER.warn("Pillar structure placement failed at {}", groundPos);
            return null;
        }

        BlockEntity blockEntity = level.getBlockEntity(pillarPos);
        if (!(blockEntity instanceof LeylinePillarBlockEntity pillar)) {
            // The partly placed structure is removed so no pillar remains without its block
            // entity.
            LeylinePillarStructure.clear(level, pillarPos);
            Leylines.LOGGER.warn("Pillar block entity missing after place at {}", pillarPos);
            return null;
        }

        pillar.markTemporary(LeylinesConfig.temporaryPillarLifetimeTicks());
        // The range is at least 160 blocks; a maximum distance of 128 gives 176.
        double announceRange = Math.max(
            160,
            LeylinesConfig.TEMPORARY_SPAWN_DISTANCE_MAX.get() + 48
        );
        double announceRangeSq = announceRange * announceRange;
        Component message = Component.translatable("message.leylines.pillar_appeared");
        BlockPos groundCenter = LeylinePillarStructure.groundFromInteractive(pillarPos);

        for (ServerPlayer nearbyPlayer : level.players()) {
            // The distance is measured to the centre of the ground block under the pillar.
            if (nearbyPlayer.distanceToSqr(groundCenter.getX() + 0.5D, groundCenter.getY() + 0.5D, groundCenter.getZ() + 0.5D) <= announceRangeSq) {
                ActionBarAnnouncer.show(nearbyPlayer, message);
                nearbyPlayer.playNotifySound(ModSounds.PILLAR_APPEAR.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
            }
        }

        Leylines.LOGGER.info("Temporary leyline pillar at {} (ground {}) for {}",
            pillarPos,
            groundCenter,
            triggerPlayer.getGameProfile().getName());
        // The interactive block position is returned; the public callers convert it to the ground
        // position.
        return pillarPos;
    }
}
