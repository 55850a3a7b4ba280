/*
 * Keeps a per-player count of arcane charges in a data attachment, always clamped to the range 0
 * to MAX_CHARGES. On the server, each cast of one of the four listed ley damage spells adds one
 * charge. Every server-side write sends the new value to that player's client. Login and dimension
 * change resend the current value, and respawn resets it to zero.
 */
package dev.dalvadex.leylines.arcane;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.network.ArcaneChargeSyncPacket;
import dev.dalvadex.leylines.registry.ModAttachments;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = Leylines.MODID)
public final class ArcaneCharges {
    public static final int MAX_CHARGES = 5;
    /**
     * Spell ids are matched as whole namespaced strings, so a spell outside this set never earns a
     * charge.
     */
    private static final Set<String> LEY_DAMAGE_SPELLS = Set.of("leylines:beam",
            "leylines:ley_blast",
            "leylines:ley_eclipse",
            "leylines:fissure");

    private ArcaneCharges() {
    }

    /**
     * The value is clamped on read as well, so a stored value outside the range still reads within
     * it. For example, a stored 9 reads as 5 and a stored -2 reads as 0.
     */
    public static int get(Player player) {
        return Math.clamp(player.getData(ModAttachments.ARCANE_CHARGES), 0, MAX_CHARGES);
    }

    /**
     * On the client only the local copy changes; only a ServerPlayer triggers a sync packet.
     */
    public static void set(Player player, int charges) {
        int value = Math.clamp(charges, 0, MAX_CHARGES);
        player.setData(ModAttachments.ARCANE_CHARGES, value);
        if (player instanceof ServerPlayer serverPlayer) {
            sync(serverPlayer);
        }
    }

    /**
     * The method returns the value after clamping. For example, 4 charges plus 3 gives 7, which is
     * stored and returned as 5. A negative amount subtracts, but the result never drops below 0.
     */
    public static int add(Player player, int amount) {
        int next = get(player) + amount;
        set(player, next);
        return get(player);
    }

    public static void clear(Player player) {
        set(player, 0);
    }

    public static void sync(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new ArcaneChargeSyncPacket(get(player)));
    }

    public static boolean isLeyDamageSpell(String spellId) {
        return LEY_DAMAGE_SPELLS.contains(spellId);
    }

    public static boolean isLeyDamageSpell(AbstractSpell spell) {
        return spell != null && isLeyDamageSpell(spell.getSpellId());
    }

    @SubscribeEvent
    public static void onSpellCast(SpellOnCastEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!isLeyDamageSpell(event.getSpellId())) {
            return;
        }

        add(player, 1);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clear(player);
        }
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }
}
