// Stand-in for Minecraft's MinecraftServer: levels, players, ticks, loaded advancements and the console output.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final Map<ResourceLocation, Set<String>> advancements = new LinkedHashMap<>();
    private final Set<String> awarded = new HashSet<>();
    private final PlayerList playerList = new PlayerList();
    public final Path runDir;
    private final PrintStream out;
    private int tickCount;

    public MinecraftServer(PrintStream out, Path runDir) {
        this.out = out;
        this.runDir = runDir;
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void print(String line) {
        out.println(line);
        out.flush();
    }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : List.copyOf(levels.values())) {
            level.tick();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void awardTrigger(ServerPlayer player, ResourceLocation trigger) {
        advancements.forEach((id, triggers) -> {
            if (triggers.contains(trigger.toString()) && awarded.add(player.getUUID() + " " + id)) {
                print(player.getGameProfile().getName() + " has made the advancement [" + id + "]");
            }
        });
    }

    // issue 9: load the saves of run/world/ here.
    public void loadWorld() {
    }

    // issue 9: write run/world/ here.
    public void saveAll() {
    }
}
