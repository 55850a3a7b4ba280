// Stand-in for Minecraft's ServerBossEvent: the players who see the bar (kept in ServerPlayer.bossEvents too).
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        player.bossEvents.add(this);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        player.bossEvents.remove(this);
    }

    public void removeAllPlayers() {
        for (ServerPlayer player : List.copyOf(players)) removePlayer(player);
    }

    /**
     * Visibility is ignored in this stub, while Minecraft's ServerBossEvent shows or hides the bar
     * for its players.
     */
    public void setVisible(boolean visible) {
    }
}
