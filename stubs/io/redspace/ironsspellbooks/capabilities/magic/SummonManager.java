// Stand-in for Iron's Spells' SummonManager (summons per owner; unsummoned when their time ends).
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class SummonManager {
    private static final Map<UUID, Set<UUID>> OWNED = new HashMap<>();
    private static final Map<UUID, Integer> TICKS_LEFT = new HashMap<>();

    public static void initSummon(LivingEntity owner, Entity summon, int durationTicks, SummonedEntitiesCastData castData) {
        OWNED.computeIfAbsent(owner.getUUID(), k -> new LinkedHashSet<>()).add(summon.getUUID());
        TICKS_LEFT.put(summon.getUUID(), durationTicks);
    }

    public static Set<UUID> getSummons(LivingEntity owner) {
        return new HashSet<>(OWNED.getOrDefault(owner.getUUID(), Set.of()));
    }

    public static void tick(MinecraftServer server) {
        for (UUID id : new HashSet<>(TICKS_LEFT.keySet())) {
            Entity summon = null;
            for (ServerLevel level : server.getAllLevels()) {
                if (summon == null) summon = level.getEntity(id);
            }
            int left = TICKS_LEFT.get(id) - 1;
            if (summon != null && summon.isAlive() && left > 0) {
                TICKS_LEFT.put(id, left);
                continue;
            }
            TICKS_LEFT.remove(id);
            OWNED.values().forEach(set -> set.remove(id));
            if (summon instanceof IMagicSummon magicSummon && summon.isAlive()) magicSummon.onUnSummon();
        }
    }
}
