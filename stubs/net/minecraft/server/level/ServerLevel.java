// Stand-in for Minecraft's ServerLevel: ticks its entities and block-entity tickers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ResourceLocation biome) {
        super(dimension, ResourceKey.create(Registries.BIOME, biome), false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Iterable<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    public Collection<BlockEntity> getAllBlockEntities() {
        return List.copyOf(blockEntities.values());
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
        addFreshEntity(player);
    }

    public void removePlayerImmediately(ServerPlayer player) {
        players.remove(player);
        removeEntity(player);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Player getNearestPlayer(Entity entity, double range) {
        Player best = null;
        double bestSqr = range < 0 ? Double.MAX_VALUE : range * range;
        for (ServerPlayer p : players) {
            double d = p.distanceToSqr(entity);
            if (!p.isSpectator() && d < bestSqr) {
                best = p;
                bestSqr = d;
            }
        }
        return best;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Nothing is sent and the result is always 0; Minecraft's ServerLevel sends the particles
        // and returns how many players received them.
        return 0;
    }

    public void tick() {
        gameTime++;
        // Day time advances on every tick here, while Minecraft advances it only while the
        // doDaylightCycle game rule is on.
        dayTime++;
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved() && e.level() == this) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            tickBlockEntity(be);
        }
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Time", gameTime);
        tag.putLong("DayTime", dayTime);
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag b = new CompoundTag(), properties = new CompoundTag();
            b.putInt("X", pos.getX());
            b.putInt("Y", pos.getY());
            b.putInt("Z", pos.getZ());
            b.putString("Name", String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
            // Each property value is cast to Boolean, so only boolean block properties can be
            // saved or loaded, unlike Minecraft's block states, which also hold integer and enum
            // properties.
            state.getValues().forEach((p, v) -> properties.putBoolean(p.name, (Boolean) v));
            b.put("Properties", properties);
            if (blockEntities.containsKey(pos)) b.put("BlockEntity", blockEntities.get(pos).saveWithoutMetadata(registryAccess()));
            list.add(b);
        });
        tag.put("Blocks", list);
        ListTag saved = new ListTag();
        for (Entity e : entities) {
            if (!(e instanceof Player) && e.shouldBeSaved()) {
                CompoundTag t = e.saveWithoutId(new CompoundTag());
                t.putString("id", String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType())));
                saved.add(t);
            }
        }
        tag.put("Entities", saved);
        return tag;
    }

    public void load(CompoundTag tag) {
        gameTime = tag.getLong("Time");
        dayTime = tag.getLong("DayTime");
        for (Tag t : tag.getList("Blocks", 10)) {
            CompoundTag b = (CompoundTag) t, properties = b.getCompound("Properties");
            BlockPos pos = new BlockPos(b.getInt("X"), b.getInt("Y"), b.getInt("Z"));
            BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(b.getString("Name"))).defaultBlockState();
            for (Property<?> p : state.getValues().keySet()) state = state.setValue((BooleanProperty) p, properties.getBoolean(p.name));
            setBlock(pos, state, 3);
            if (b.contains("BlockEntity")) getBlockEntity(pos).loadWithComponents(b.getCompound("BlockEntity"), registryAccess());
        }
        for (Tag t : tag.getList("Entities", 10)) {
            Entity e = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(((CompoundTag) t).getString("id"))).create(this);
            e.load((CompoundTag) t);
            addFreshEntity(e);
        }
    }

    public void unload() {
        entities.forEach(e -> {
            if (!(e instanceof Player)) e.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        });
        blockEntities.values().forEach(BlockEntity::setRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = getBlockState(be.getBlockPos());
        if (!be.isRemoved() && state.getBlock() instanceof EntityBlock eb) {
            BlockEntityTicker<T> ticker = eb.getTicker(this, state, (BlockEntityType<T>) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }
}
