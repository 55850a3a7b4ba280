// Stand-in for Minecraft's Level: a sparse block map over a superflat base, entities and block entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private static final int MIN_Y = -64;
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final ResourceKey<Biome> biome;
    private final ResourceKey<Level> dimension;
    private final Biome biomeValue = new Biome();
    private final Holder<Biome> biomeHolder = new Holder<>() {
        public Biome value() { return biomeValue; }
        public boolean is(ResourceKey<Biome> key) { return key == biome; }
    };
    protected long gameTime, dayTime;
    private int topY = 63;

    protected Level(ResourceKey<Level> dimension, ResourceKey<Biome> biome, boolean isClientSide) {
        this.dimension = dimension;
        this.biome = biome;
        this.isClientSide = isClientSide;
    }

    protected Level(boolean isClientSide) {
        this(OVERWORLD, null, isClientSide);
    }

    public boolean isClientSide() { return isClientSide; }
    public RandomSource getRandom() { return random; }
    public ResourceKey<Level> dimension() { return dimension; }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }

    public boolean isNight() {
        // Night is day time 13000 to 22999 ticks here; Minecraft decides it from sky darkening.
        long t = Math.floorMod(dayTime, 24000L);
        return t >= 13000 && t < 23000;
    }

    public boolean isDay() { return !isNight(); }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.getY();
        return (y == 63 ? Blocks.GRASS_BLOCK : y >= 60 && y < 63 ? Blocks.DIRT : y >= MIN_Y && y < 60 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and no neighbour or client updates are sent, and the result is always
        // true even when nothing changed, unlike Minecraft.
        BlockPos p = pos.immutable();
        BlockState old = getBlockState(p);
        blocks.put(p, state);
        if (!state.isAir()) topY = Math.max(topY, p.getY());
        BlockEntity be = blockEntities.get(p);
        if (be != null && old.getBlock() != state.getBlock()) {
            blockEntities.remove(p);
            be.setRemoved();
            be = null;
        }
        if (be != null) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(p, state)) != null) {
            be.setLevel(this);
            blockEntities.put(p, be);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored; every type uses the collision-and-not-leaves test.
        for (int y = topY; y >= MIN_Y; y--) {
            BlockState s = getBlockState(new BlockPos(x, y, z));
            if (s.getBlock().properties.hasCollision && !s.is(BlockTags.LEAVES)) return y + 1;
        }
        return MIN_Y;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        // Only a fixed square of 33 by 33 chunks around the origin counts as loaded.
        return Math.abs(chunkX) <= 16 && Math.abs(chunkZ) <= 16;
    }

    public boolean isLoaded(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Every position gives the same single biome here.
        return biomeHolder;
    }

    @Override
    public boolean canSeeSky(BlockPos pos) {
        for (int y = topY; y >= pos.getY(); y--) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return false;
        }
        return true;
    }

    @Override
    public int getRawBrightness(BlockPos pos, int amount) {
        // A fixed sky-only light: 15 by day, 4 at night, 0 under any block, with no block light
        // and no light engine.
        return Math.max(0, (canSeeSky(pos) ? isNight() ? 4 : 15 : 0) - amount);
    }

    public BlockHitResult clip(ClipContext c) {
        Vec3 a = c.getFrom(), b = c.getTo(), d = b.subtract(a);
        int x = Mth.floor(a.x), y = Mth.floor(a.y), z = Mth.floor(a.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double dx = Math.abs(1 / d.x), dy = Math.abs(1 / d.y), dz = Math.abs(1 / d.z);
        double tx = first(a.x, d.x, x), ty = first(a.y, d.y, y), tz = first(a.z, d.z, z), t = 0;
        while (true) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = getBlockState(p);
            // Hits are whole-cell tests with the face always UP; block shapes and fluids are not
            // traced, unlike Minecraft.
            if (!s.canBeReplaced() && (c.block != ClipContext.Block.COLLIDER || s.getBlock().properties.hasCollision)) {
                return new BlockHitResult(a.add(d.scale(t)), Direction.UP, p, false);
            }
            t = Math.min(tx, Math.min(ty, tz));
            if (t > 1) return BlockHitResult.miss(b, Direction.UP, BlockPos.containing(b));
            if (t == tx) { x += sx; tx += dx; } else if (t == ty) { y += sy; ty += dy; } else { z += sz; tz += dz; }
        }
    }

    private static double first(double a, double d, int cell) {
        return d > 0 ? (cell + 1 - a) / d : d < 0 ? (cell - a) / d : Double.MAX_VALUE;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public Entity getEntity(UUID id) {
        for (Entity e : entities) {
            if (!e.isRemoved() && e.getUUID().equals(id)) return e;
        }
        return null;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    /**
     * Sound, particle, level-event and block-update calls do nothing in this stub.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void levelEvent(int type, BlockPos pos, int data) {
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }
}
