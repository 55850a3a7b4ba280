package dev.dalvadex.leylines.portal;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * In-memory portal bookkeeping: linked pairs, portals per owner, and teleport cooldowns. Nothing
 * here is saved; each portal saves its owner and partner and gives them back as it loads.
 */
public final class LeyPortalManager {
    /**
     * Each link is stored in both directions, so getPartner works from either portal.
     */
    private static final Map<UUID, UUID> PARTNERS = new ConcurrentHashMap<>();
    /**
     * ConcurrentHashMap key sets, so adding and removing need no outer lock.
     */
    private static final Map<UUID, Set<UUID>> OWNED = new ConcurrentHashMap<>();
    /**
     * Game time at which each entity may use each portal again, so cooldowns need no ticking.
     */
    private static final Map<CooldownKey, Long> COOLDOWNS = new ConcurrentHashMap<>();

    private LeyPortalManager() {}

    public static void link(UUID first, UUID second) {
        PARTNERS.put(first, second);
        PARTNERS.put(second, first);
    }

    /** Removes the portal and its partner from the pair map. */
    public static void unlink(UUID portal) {
        // Removing the partner's entry too leaves no one-way link behind.
        UUID partner = PARTNERS.remove(portal);
        if (partner != null) {
            PARTNERS.remove(partner);
        }
    }

    @Nullable
    public static UUID getPartner(UUID portal) {
        return PARTNERS.get(portal);
    }

    public static void track(UUID owner, UUID portal) {
        // An owner's set is created on first use and dropped only by discardAllForOwner.
        OWNED.computeIfAbsent(owner, id -> ConcurrentHashMap.newKeySet()).add(portal);
    }

    public static void untrack(UUID portal) {
        // The owner is not known from the portal id alone, so every owner's set is searched.
        for (Set<UUID> portals : OWNED.values()) {
            portals.remove(portal);
        }
    }

    /**
     * Discards every tracked portal of the owner, in whichever level it is.
     */
    public static void discardAllForOwner(MinecraftServer server, UUID owner) {
        // Removed before the loop, so the owner has no tracked portals even if a discard fails
        // partway.
        Set<UUID> portals = OWNED.remove(owner);
        if (portals == null) {
            return;
        }
        // Portal ids do not record their level, so every level is searched; a level without that
        // entity gives null.
        for (ServerLevel level : server.getAllLevels()) {
            for (UUID id : portals) {
                Entity portal = level.getEntity(id);
                if (portal != null) {
                    portal.discard();
                }
            }
        }
    }

    public static void addCooldown(Entity entity, UUID portal, int ticks) {
        // Expiry is stored as absolute game time: added at tick 100 for 40 ticks gives 140.
        COOLDOWNS.put(new CooldownKey(entity.getUUID(), portal), entity.level().getGameTime() + ticks);
    }

    public static boolean isOnCooldown(Entity entity, UUID portal) {
        CooldownKey key = new CooldownKey(entity.getUUID(), portal);
        Long until = COOLDOWNS.get(key);
        if (until == null) {
            return false;
        }
        // Free again at exactly the expiry tick: with expiry 140, tick 139 is on cooldown and 140
        // is not. An entry is removed only when it is checked after it expires.
        if (entity.level().getGameTime() >= until) {
            COOLDOWNS.remove(key);
            return false;
        }
        return true;
    }

    /**
     * A record, so equal UUID pairs give the same map key.
     */
    private record CooldownKey(UUID entity, UUID portal) {}
}
