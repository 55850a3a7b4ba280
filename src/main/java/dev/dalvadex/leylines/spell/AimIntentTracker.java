/*
 * Keeps each player's latest pushed yaw and pitch with the game time it arrived, and turns it into
 * a look vector only while it is fresh. Entries are replaced on each put and never removed.
 */
package dev.dalvadex.leylines.spell;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.Vec3;

/**
 * Client-pushed look rotation per player, used by aimed spells while it is
 * still fresh.
 */
public final class AimIntentTracker {
    private static final long STALE_TICKS = 10L;
    private static final Map<UUID, Entry> AIMS = new ConcurrentHashMap<>();

    private AimIntentTracker() {}

    public static void put(UUID playerId, float yRot, float xRot, long gameTime) {
        AIMS.put(playerId, new Entry(yRot, xRot, gameTime));
    }

    public static Vec3 getLook(UUID playerId, long gameTime) {
        Entry entry = AIMS.get(playerId);
        // An entry stored at tick 100 is still used at tick 110 and gives null from tick 111.
        if (entry == null || gameTime - entry.gameTime > STALE_TICKS) {
            return null;
        }

        // directionFromRotation takes pitch first and yaw second, hence the swapped order.
        return Vec3.directionFromRotation(entry.xRot, entry.yRot);
    }

    private record Entry(float yRot, float xRot, long gameTime) {}
}
