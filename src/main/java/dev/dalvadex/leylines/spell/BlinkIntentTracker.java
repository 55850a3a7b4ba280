package dev.dalvadex.leylines.spell;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.Vec3;

/**
 * Client-pushed horizontal movement intent for Blink Step, kept briefly so the
 * server can pick a blink direction even when the player is standing still.
 */
public final class BlinkIntentTracker {
    /**
     * Intents older than 10 game ticks are ignored, so an old movement key no longer steers the
     * blink.
     */
    private static final long STALE_TICKS = 10L;
    private static final Map<UUID, Entry> INTENTS = new ConcurrentHashMap<>();

    private BlinkIntentTracker() {}

    public static void put(UUID playerId, Vec3 horizontalDirection, long gameTime) {
        // Near-zero input is dropped instead of stored, so normalize never gets a zero vector and
        // the last real direction is kept.
        if (horizontalDirection.lengthSqr() < 1.0e-8) {
            return;
        }

        INTENTS.put(playerId, new Entry(horizontalDirection.normalize(), gameTime));
    }

    public static Vec3 get(UUID playerId, long gameTime) {
        Entry entry = INTENTS.get(playerId);
        if (entry == null || gameTime - entry.gameTime > STALE_TICKS) {
            return null;
        }

        return entry.direction;
    }

    /**
     * Removes the intent outright; afterwards get returns null until a new one is pushed.
     */
    public static void clear(UUID playerId) {
        INTENTS.remove(playerId);
    }

    private record Entry(Vec3 direction, long gameTime) {}
}
