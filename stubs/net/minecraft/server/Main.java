// Stand-in for Minecraft's dedicated server Main: loads the mod as NeoForge does, starts a server and runs console commands.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;
import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.magic.MagicHelper;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.entity.mobs.wizards.IMerchantWizard;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;
import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;

public class Main {
    static {
        // Maven's -q lowers the log level for everything it runs; the server logs at info.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
    }

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Set<Path> ROOTS = new LinkedHashSet<>();
    private static String modId;
    private static ModContainer container;
    private static String summary;
    private final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private ServerPlayer player;

    private Main(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Minecraft's Main parses command-line options and starts a dedicated server thread, but this
     * one ignores its arguments and reads console commands from standard input against the fixed
     * run directory.
     */
    public static void main(String[] args) {
        run(System.in, System.out, Path.of("run"));
    }

    public static synchronized void run(InputStream in, PrintStream out, Path runDir) {
        try {
            if (container == null) {
                loadMod();
            }
            out.println(summary);
            new Main(new MinecraftServer(out, runDir)).start(in);
        } catch (Exception e) {
            throw new IllegalStateException("The server failed", e);
        }
    }

    private static void loadMod() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            addRoot(Path.of(entry));
        }
        for (URL url : Collections.list(loader.getResources(""))) {
            if (url.getProtocol().equals("file")) {
                addRoot(Path.of(url.toURI()));
            }
        }
        Config mod;
        try (var reader = new InputStreamReader(loader.getResource("META-INF/neoforge.mods.toml").openStream(), StandardCharsets.UTF_8)) {
            mod = new TomlParser().parse(reader).<List<Config>>get("mods").get(0);
        }
        modId = mod.get("modId");
        Set<Class<?>> classes = new LinkedHashSet<>();
        for (Path root : ROOTS) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                    if (bytes.contains("Lnet/neoforged/fml/common/Mod;") || bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                        String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                        classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                    }
                }
            }
        }
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        IronsSpellbooks.init(modBus);
        ModContainer modContainer = new ModContainer();
        for (Class<?> c : classes) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(modId) && Arrays.asList(m.dist()).contains(FMLEnvironment.dist)) {
                c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, modContainer);
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            if (s != null && s.modid().equals(modId) && Arrays.asList(s.value()).contains(FMLEnvironment.dist)) {
                NeoForge.EVENT_BUS.register(c);
            }
        }
        Set<ResourceKey<? extends Registry<?>>> keys = new LinkedHashSet<>(List.of(Registries.ATTRIBUTE, Registries.SOUND_EVENT,
                Registries.PARTICLE_TYPE, Registries.MOB_EFFECT, Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.TRIGGER_TYPE, NeoForgeRegistries.Keys.ATTACHMENT_TYPES,
                SchoolRegistry.SCHOOL_REGISTRY_KEY, SpellRegistry.SPELL_REGISTRY_KEY));
        keys.addAll(DeferredRegister.KEYS);
        keys.remove(Registries.CREATIVE_MODE_TAB);
        keys.add(Registries.CREATIVE_MODE_TAB);
        keys.forEach(key -> modBus.post(new RegisterEvent(key)));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        // Client setup, renderer and particle-provider events are posted here whatever
        // FMLEnvironment.dist is, whereas NeoForge fires them only on the physical client.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
        int tabbed = 0;
        for (Map.Entry<ResourceLocation, CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            tab.getValue().buildContents(null);
            tabbed += tab.getKey().getNamespace().equals(modId) ? tab.getValue().getDisplayItems().size() : 0;
        }
        summary = String.format("%s loaded: %d blocks, %d items (%d in creative tabs), %d block entity types, %d entity types, %d spells,"
                + " %d schools, %d attributes, %d effects, %d particle types, %d sounds, %d triggers, %d attachments",
                mod.getOrElse("displayName", modId), count(Registries.BLOCK), count(Registries.ITEM), tabbed,
                count(Registries.BLOCK_ENTITY_TYPE), count(Registries.ENTITY_TYPE), count(SpellRegistry.SPELL_REGISTRY_KEY),
                count(SchoolRegistry.SCHOOL_REGISTRY_KEY), count(Registries.ATTRIBUTE), count(Registries.MOB_EFFECT),
                count(Registries.PARTICLE_TYPE), count(Registries.SOUND_EVENT), count(Registries.TRIGGER_TYPE),
                count(NeoForgeRegistries.Keys.ATTACHMENT_TYPES));
        container = modContainer;
    }

    private static void addRoot(Path path) {
        if (!path.toString().isEmpty() && Files.isDirectory(path)) {
            ROOTS.add(path.toAbsolutePath().normalize());
        }
    }

    private static <T> long count(ResourceKey<? extends Registry<T>> key) {
        return BuiltInRegistries.registry(key).keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
    }

    private static Map<ResourceLocation, JsonElement> listJson(String top, String folder) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        for (Path root : ROOTS) {
            try (Stream<Path> namespaces = Files.isDirectory(root.resolve(top)) ? Files.list(root.resolve(top)) : Stream.empty()) {
                for (Path ns : namespaces.sorted().toList()) {
                    Path dir = ns.resolve(folder);
                    try (Stream<Path> files = Files.isDirectory(dir) ? Files.walk(dir) : Stream.empty()) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = dir.relativize(file).toString().replace(File.separatorChar, '/');
                            try {
                                out.put(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString(), path.substring(0, path.length() - 5)),
                                        JsonParser.parseString(Files.readString(file)));
                            } catch (Exception e) {
                                LOGGER.error("Skipping {}: {}", file, e.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LOGGER.error("Cannot read {}/{}: {}", top, folder, e.getMessage());
            }
        }
        return out;
    }

    private void start(InputStream in) throws Exception {
        ModConfigSpec config = container.configs.get(ModConfig.Type.SERVER);
        if (config != null) {
            config.load(server.runDir.resolve("world/serverconfig/" + modId + "-server.toml"));
        }
        reload();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        List<ResourceKey<Biome>> mapped = new ArrayList<>();
        for (Region region : Regions.all()) {
            if (region.getType() == RegionType.OVERWORLD) {
                region.addBiomes(BuiltInRegistries.registry(Registries.BIOME), pair -> mapped.add(pair.getSecond()));
            }
        }
        addLevel(Level.OVERWORLD, mapped.isEmpty() ? ResourceLocation.withDefaultNamespace("plains") : mapped.get(0).location());
        addLevel(Level.NETHER, ResourceLocation.withDefaultNamespace("nether_wastes"));
        server.loadWorld();
        join("Dev");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        // A line of stop or /stop ends the loop without reaching the command dispatcher, and the
        // world is then saved and every online player logged out.
        for (String line = reader.readLine(); line != null && !line.trim().matches("/?stop"); line = reader.readLine()) {
            String command = line.trim().replaceFirst("^/", "");
            try {
                if (!command.isEmpty()) {
                    command(command, command.split("\\s+"));
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                server.print("failed: " + (e instanceof IndexOutOfBoundsException ? "missing argument" : e.getMessage()));
            } catch (Exception e) {
                server.print("failed: " + e);
                LOGGER.error("Command failed: {}", command, e);
            }
        }
        server.saveAll();
        for (ServerPlayer p : List.copyOf(server.getPlayerList().getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        }
        Minecraft.getInstance().logout();
        server.getAllLevels().forEach(ServerLevel::unload);
    }

    private void addLevel(ResourceKey<Level> key, ResourceLocation biome) {
        server.levels.put(key, new ServerLevel(server, key, biome));
    }

    private void reload() {
        Language.getInstance().entries.clear();
        listJson("assets", "lang").forEach((id, json) -> {
            if (id.getPath().equals("en_us")) {
                json.getAsJsonObject().entrySet().forEach(e -> Language.getInstance().entries.put(e.getKey(), e.getValue().getAsString()));
            }
        });
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).listeners.forEach(l -> l.reload(folder -> listJson("data", folder)));
        server.advancements.clear();
        listJson("data", "advancement").forEach((id, json) -> {
            Set<String> triggers = new LinkedHashSet<>();
            json.getAsJsonObject().getAsJsonObject("criteria").entrySet().forEach(c -> triggers.add(c.getValue().getAsJsonObject().get("trigger").getAsString()));
            server.advancements.put(id, triggers);
        });
    }

    private void command(String line, String[] a) throws Exception {
        switch (a[0]) {
            case "cast" -> {
                if (!MagicHelper.castFromSpellbook(player(), spell(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1)) {
                    server.print("failed: " + name(player) + " cannot cast " + a[1] + " now");
                }
            }
            case "tooltip" -> MagicHelper.tooltip(spell(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1, player).forEach(server::print);
            case "summon" -> summon(a);
            case "tp" -> teleport(a);
            case "time" -> time(a);
            case "tick" -> {
                for (int i = Integer.parseInt(a[a.length - 1]); i > 0; i--) {
                    server.tickServer();
                    Minecraft.getInstance().tickClient(player);
                }
            }
            case "kill" -> kill(a);
            case "damage" -> {
                ServerPlayer p = player();
                Entity target = server.getPlayerList().getPlayerByName(a[1]);
                target = target != null ? target : nearest(a[1]);
                target.hurt(a.length > 4 ? p.damageSources().mobAttack((LivingEntity) nearest(a[4])) : p.damageSources().playerAttack(p), Float.parseFloat(a[2]));
                server.print("Applied " + a[2] + " damage to " + name(target));
            }
            case "respawn" -> respawn();
            case "join" -> join(a[1]);
            case "as" -> player = require(server.getPlayerList().getPlayerByName(a[1]), "no player " + a[1]);
            case "leave" -> leave();
            case "give" -> give(a);
            case "setblock" -> {
                level().setBlock(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), lookup(BuiltInRegistries.BLOCK, a[4]).defaultBlockState(), 3);
                server.print("Changed the block at " + a[1] + " " + a[2] + " " + a[3]);
            }
            case "gamemode" -> {
                player().setGameMode(GameType.valueOf(a[1].toUpperCase(Locale.ROOT)));
                server.print("Set " + name(player) + "'s game mode to " + a[1]);
            }
            case "interact" -> server.print("interact: " + nearest(a[1]).interact(player(), InteractionHand.MAIN_HAND));
            case "trade" -> trade(Integer.parseInt(a[1]));
            case "close" -> {
                merchant().stopTrading();
                server.print("Closed the trade");
            }
            case "move" -> {
                var input = require(Minecraft.getInstance().player, "no client player yet").input;
                input.forwardImpulse = Float.parseFloat(a[1]);
                input.leftImpulse = Float.parseFloat(a[2]);
            }
            case "list" -> list();
            case "screenshot" -> server.print("Saved screenshot as " + a[1] + ", " + Minecraft.getInstance().screenshot(server.runDir.resolve(a[1])) + " renderers run");
            case "reload" -> {
                reload();
                server.print("Reloaded the data packs");
            }
            case "save-all" -> server.saveAll();
            default -> dispatcher.execute(line, new CommandSourceStack(server, player));
        }
    }

    private ServerPlayer player() {
        return require(player, "no player is online");
    }

    private ServerLevel level() {
        return player != null ? (ServerLevel) player.level() : server.overworld();
    }

    private static <T> T require(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    private static <T> T lookup(Registry<T> registry, String id) {
        return require(registry.get(ResourceLocation.parse(id)), "unknown id " + id);
    }

    private static AbstractSpell spell(String id) {
        return lookup(BuiltInRegistries.registry(SpellRegistry.SPELL_REGISTRY_KEY), id);
    }

    private List<Entity> entities(Iterable<ServerLevel> levels, String id) {
        EntityType<?> type = lookup(BuiltInRegistries.ENTITY_TYPE, id);
        List<Entity> found = new ArrayList<>();
        levels.forEach(l -> l.getAllEntities().forEach(e -> {
            if (e.getType() == type) {
                found.add(e);
            }
        }));
        return found;
    }

    private Entity nearest(String type) {
        ServerPlayer p = player();
        return require(entities(List.of(level()), type).stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(p))).orElse(null), "no " + type + " in " + name(p) + "'s level");
    }

    private IMerchantWizard merchant() {
        ServerPlayer p = player();
        for (Entity e : level().getAllEntities()) {
            if (e instanceof IMerchantWizard m && m.getTradingPlayer() == p) {
                return m;
            }
        }
        throw new IllegalArgumentException(name(p) + " is not trading");
    }

    private void summon(String[] a) {
        ServerLevel level = level();
        Entity e = require(lookup(BuiltInRegistries.ENTITY_TYPE, a[1]).create(level), "cannot summon " + a[1]);
        if (a.length > 4) {
            e.moveTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
        } else {
            double yaw = Math.toRadians(player().getYRot());
            e.moveTo(player.getX() - Math.sin(yaw) * 3, player.getY(), player.getZ() + Math.cos(yaw) * 3, 0, 0);
        }
        if (e instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), MobSpawnType.COMMAND, null);
        }
        level.addFreshEntity(e);
        server.print("Summoned " + name(e) + " at " + pos(e));
    }

    private void teleport(String[] a) {
        ServerPlayer p = player();
        ServerLevel level = a.length % 2 == 1 ? null : (ServerLevel) p.level();
        for (ServerLevel l : server.getAllLevels()) {
            level = level == null && l.dimension().location().equals(ResourceLocation.parse(a[a.length - 1])) ? l : level;
        }
        float yaw = a.length > 5 ? Float.parseFloat(a[4]) : p.getYRot();
        float pitch = a.length > 5 ? Float.parseFloat(a[5]) : p.getXRot();
        p.teleportTo(require(level, "unknown dimension " + a[a.length - 1]), Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), yaw, pitch);
        server.print("Teleported " + name(p) + " to " + pos(p) + " in " + level.dimension().location());
    }

    private void time(String[] a) {
        long time = switch (a[2]) {
            case "day" -> 1000;
            case "night" -> 13000;
            default -> Long.parseLong(a[2]);
        };
        server.getAllLevels().forEach(l -> l.setDayTime(time));
        server.print("Set the time to " + time);
    }

    private void kill(String[] a) {
        List<Entity> victims = a.length == 1 ? List.of(player()) : entities(server.getAllLevels(), a[1]);
        victims.forEach(Entity::kill);
        server.print("Killed " + victims.size() + " " + (a.length == 1 ? name(player) : a[1]));
    }

    private void respawn() {
        ServerPlayer p = player();
        if (!p.isDeadOrDying()) {
            throw new IllegalArgumentException(name(p) + " is not dead");
        }
        p.setHealth(p.getMaxHealth());
        p.removeAllEffects();
        // Respawning always puts the player at 0.5 64 0.5 in the overworld, whereas Minecraft uses
        // the player's respawn point or the world spawn.
        p.teleportTo(server.overworld(), 0.5, 64, 0.5, 0, 0);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
        server.print(name(p) + " respawned");
    }

    private void join(String name) {
        ServerPlayer p = server.loadPlayer(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        p.serverLevel().addNewPlayer(p);
        server.getPlayerList().getPlayers().add(p);
        player = p;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        server.print(name + " joined the game");
    }

    private void leave() {
        ServerPlayer p = player();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        if (Minecraft.getInstance().serverPlayer() == p) {
            Minecraft.getInstance().logout();
        }
        server.savePlayer(p);
        ((ServerLevel) p.level()).removePlayerImmediately(p);
        server.getPlayerList().getPlayers().remove(p);
        player = server.getPlayerList().getPlayers().stream().findFirst().orElse(null);
        server.print(name(p) + " left the game");
    }

    private void give(String[] a) {
        boolean scroll = a[1].equals("irons_spellbooks:scroll");
        ItemStack stack = new ItemStack(lookup(BuiltInRegistries.ITEM, a[1]), scroll || a.length < 3 ? 1 : Integer.parseInt(a[2]));
        if (scroll) {
            ISpellContainer.createScrollContainer(spell(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1, stack);
        }
        give(player(), stack);
        server.print("Gave " + String.join(" ", Arrays.copyOfRange(a, 1, a.length)) + " to " + name(player));
    }

    private static void give(ServerPlayer p, ItemStack stack) {
        Inventory inventory = p.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).isEmpty()) {
                inventory.setItem(i, stack);
                return;
            }
        }
        throw new IllegalArgumentException(name(p) + "'s inventory is full");
    }

    private void trade(int index) {
        IMerchantWizard merchant = merchant();
        MerchantOffer offer = merchant.getOffers().get(index);
        if (offer.isOutOfStock() || !take(offer.getCostA(), false) || !take(offer.getCostB(), false)) {
            throw new IllegalArgumentException("cannot take offer " + index);
        }
        take(offer.getCostA(), true);
        take(offer.getCostB(), true);
        give(player, offer.getResult().copy());
        merchant.notifyTrade(offer);
        server.print("Traded offer " + index + ": " + stack(offer.getResult()));
    }

    private boolean take(ItemStack cost, boolean remove) {
        int left = cost.isEmpty() ? 0 : cost.getCount();
        Inventory inventory = player().getInventory();
        for (int i = 0; i < inventory.getContainerSize() && left > 0; i++) {
            ItemStack slot = inventory.getItem(i);
            if (!slot.isEmpty() && slot.getItem() == cost.getItem()) {
                int n = Math.min(left, slot.getCount());
                left -= n;
                if (remove) {
                    slot.shrink(n);
                }
            }
        }
        return left <= 0;
    }

    private void list() {
        for (ServerLevel level : server.getAllLevels()) {
            server.print("level " + level.dimension().location() + ": biome " + level.biome.location() + ", day time " + level.getDayTime() + ", game time " + level.getGameTime());
            level.players().forEach(p -> server.print(describe(p)));
            for (Entity e : level.getAllEntities()) {
                if (!(e instanceof Player)) {
                    server.print(describe(e));
                }
            }
            for (BlockEntity be : level.getAllBlockEntities()) {
                server.print("  block entity " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.getType()) + " at " + be.getBlockPos().getX() + " "
                        + be.getBlockPos().getY() + " " + be.getBlockPos().getZ() + ": " + be.saveWithoutMetadata(level.registryAccess()) + ", state " + be.getBlockState());
            }
        }
    }

    private String describe(ServerPlayer p) {
        List<String> attributes = new ArrayList<>();
        BuiltInRegistries.ATTRIBUTE.entrySet().forEach(a -> {
            AttributeInstance instance = p.getAttribute(Holder.direct(a.getValue()));
            if (instance != null && instance.getValue() != a.getValue().getDefaultValue()) {
                attributes.add(a.getKey() + " " + instance.getValue());
            }
        });
        List<String> attachments = new ArrayList<>();
        p.attachments.forEach((type, value) -> attachments.add(BuiltInRegistries.registry(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).getKey(type) + " " + value));
        List<String> bossBars = new ArrayList<>();
        p.bossEvents.forEach(b -> bossBars.add(b.getName().getString() + " " + b.getProgress()));
        List<String> inventory = new ArrayList<>();
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
            if (!p.getInventory().getItem(i).isEmpty()) {
                inventory.add(i + ": " + stack(p.getInventory().getItem(i)));
            }
        }
        return String.format(Locale.ROOT, "  player %s at %s rotation %.1f %.1f, health %.2f/%.2f, %s, mana %.1f%s%n    attributes %s%n    attachments %s%n    boss bars %s%n    inventory %s",
                name(p), pos(p), p.getYRot(), p.getXRot(), p.getHealth(), p.getMaxHealth(),
                p.isSpectator() ? "spectator" : p.isCreative() ? "creative" : "survival", MagicData.getPlayerMagicData(p).getMana(),
                effects(p), attributes, attachments, bossBars, inventory);
    }

    private String describe(Entity e) {
        StringBuilder out = new StringBuilder("  entity " + name(e) + " at " + pos(e));
        if (e instanceof LivingEntity living) {
            out.append(String.format(Locale.ROOT, ", health %.2f", living.getHealth())).append(effects(living));
        }
        if (e instanceof Mob mob && mob.getTarget() != null) {
            out.append(", target ").append(name(mob.getTarget()));
        }
        if (e instanceof IMagicSummon summon && summon.getSummoner() != null) {
            out.append(", summoner ").append(name(summon.getSummoner()));
        }
        return out.append(": ").append(e.saveWithoutId(new CompoundTag())).toString();
    }

    private static String effects(LivingEntity living) {
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance effect : living.getActiveEffects()) {
            effects.add(BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()) + " " + effect.getDuration() + " amplifier " + effect.getAmplifier());
        }
        return effects.isEmpty() ? "" : ", effects " + effects;
    }

    private static String name(Entity e) {
        return e instanceof Player p ? p.getGameProfile().getName() : BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " " + e.getUUID().toString().substring(0, 8);
    }

    private static String pos(Entity e) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", e.getX(), e.getY(), e.getZ());
    }

    private static String stack(ItemStack stack) {
        return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
    }
}
