/*
 * Sends a server-side message to one player's action bar rather than to the chat log.
 */
package dev.dalvadex.leylines.util;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ActionBarAnnouncer {
    private ActionBarAnnouncer() {
    }

    public static void show(ServerPlayer player, Component message) {
        player.displayClientMessage(message, true);
    }
}
