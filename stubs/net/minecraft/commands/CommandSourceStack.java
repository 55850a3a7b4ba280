// Stand-in for Minecraft's CommandSourceStack: the console's current player (an operator) or the console.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * Grants every level up to 4 in this stub, where Minecraft checks the source's own level.
     */
    public boolean hasPermission(int level) {
        return level <= 4;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        server.print(message.get().getString());
    }

    public void sendFailure(Component message) {
        server.print("failed: " + message.getString());
    }
}
