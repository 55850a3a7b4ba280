// Stand-in for Minecraft's MinecraftServer: levels, players, ticks, loaded advancements, the console output and world/ saves.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final Map<ResourceLocation, Set<String>> advancements = new LinkedHashMap<>();
    private final Set<String> awarded = new HashSet<>();
    private final PlayerList playerList = new PlayerList();
    public final Path runDir;
    private final PrintStream out;
    private CompoundTag playerData = new CompoundTag();
    private static final Registry<AttachmentType<?>> ATTACHMENTS = BuiltInRegistries.registry(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);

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

    public void print(String line) {
        out.println(line);
        out.flush();
    }

    public void tickServer() {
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

    public void loadWorld() throws IOException {
        for (ServerLevel level : getAllLevels()) level.load(read(level.dimension().location().getPath()));
        playerData = read("players");
    }

    private CompoundTag read(String name) throws IOException {
        return Files.exists(file(name)) ? TagParser.parseTag(Files.readString(file(name))) : new CompoundTag();
    }

    private Path file(String name) {
        return runDir.resolve("world/" + name + ".snbt");
    }

    /**
     * Levels and players are written as SNBT text files under world/ here, whereas Minecraft
     * stores chunks in region files and each player in a separate NBT file, so saves from either
     * cannot be read by the other.
     */
    public void saveAll() throws IOException {
        Files.createDirectories(runDir.resolve("world"));
        for (ServerLevel level : getAllLevels()) Files.writeString(file(level.dimension().location().getPath()), level.save().toString());
        playerList.getPlayers().forEach(this::savePlayer);
        Files.writeString(file("players"), playerData.toString());
        print("Saved the game");
    }

    public void savePlayer(ServerPlayer p) {
        CompoundTag tag = p.saveWithoutId(new CompoundTag()), data = new CompoundTag();
        tag.putString("Dimension", p.level().dimension().location().toString());
        p.attachments.forEach((type, value) -> {
            if (type.codec() != null) data.putString(String.valueOf(ATTACHMENTS.getKey(type)), encode(type, value));
        });
        tag.put("Attachments", data);
        playerData.put(p.getUUID().toString(), tag);
    }

    @SuppressWarnings("unchecked")
    private static <T> String encode(AttachmentType<T> type, Object value) {
        return type.codec().write((T) value).toString();
    }

    public ServerPlayer loadPlayer(GameProfile profile) {
        CompoundTag tag = playerData.getCompound(profile.getId().toString()), data = tag.getCompound("Attachments");
        ServerPlayer p = new ServerPlayer(this, tag.contains("Dimension") ? getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension")))) : overworld(), profile);
        // A player with no saved data starts at 0.5, 64, 0.5 here rather than at the level's spawn
        // point, as Minecraft places new players.
        p.moveTo(0.5, 64, 0.5, 0, 0);
        if (tag.contains("UUID")) p.load(tag);
        ATTACHMENTS.entrySet().forEach(e -> {
            if (data.contains(e.getKey().toString())) p.attachments.put(e.getValue(), e.getValue().codec().read(JsonParser.parseString(data.getString(e.getKey().toString()))));
        });
        return p;
    }
}
