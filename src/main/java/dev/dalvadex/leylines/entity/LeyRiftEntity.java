/*
 * Runs a wave-based encounter at a fixed spot on the server: `create` fills in an encounter
 * definition and summoner, and each server tick then alternates between a setup countdown and an
 * active wave. Spawned mobs are tracked by UUID; the wave is cleared when none are left, and the
 * rift fails on timeout or when no living participant is within range. Color, wave numbers and
 * phase are synced to clients through entity data, and the client side only draws particles. A
 * static set of live server rifts, together with the static event handlers, takes boss bars away
 * from players who die, respawn, log out or change dimension. A player's death can also fail a
 * nearby rift that has no other living participant. State is saved to NBT, and the definition is
 * looked up again by id after loading.
 */
package dev.dalvadex.leylines.entity;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.config.LeylinesConfig;
import dev.dalvadex.leylines.encounter.EncounterDefinition;
import dev.dalvadex.leylines.encounter.EncounterManager;
import dev.dalvadex.leylines.encounter.EncounterReward;
import dev.dalvadex.leylines.encounter.WaveDefinition;
import dev.dalvadex.leylines.encounter.WaveSpawn;
import dev.dalvadex.leylines.event.TemporaryPillarSpawner;
import dev.dalvadex.leylines.registry.ModCriteria;
import dev.dalvadex.leylines.registry.ModEntities;
import dev.dalvadex.leylines.registry.ModItems;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "leylines")
public class LeyRiftEntity extends Entity {
    // Server-side rifts currently in a level; used to clear boss bars and react to player deaths.
    public static final Set<LeyRiftEntity> ACTIVE_RIFTS = ConcurrentHashMap.newKeySet();
    /**
     * Players within 60 blocks count as participants: they see the boss bar, get the result
     * messages and trigger the clear criterion. All range checks compare squared distances against
     * 3600.
     */
    private static final double PARTICIPANT_RANGE = 60.0;
    private static final double PARTICIPANT_RANGE_SQR = PARTICIPANT_RANGE * PARTICIPANT_RANGE;
    /**
     * Tracked wave mobs farther than 40 blocks (squared 1600) are teleported back near the rift
     * each active tick.
     */
    private static final double MOB_LEASH_RANGE = 40.0;
    private static final double MOB_LEASH_RANGE_SQR = MOB_LEASH_RANGE * MOB_LEASH_RANGE;

    /**
     * ARGB tint for the client particles; the default below holds only until `create` or loading
     * sets the value.
     */
    private static final EntityDataAccessor<Integer> DATA_COLOR =
        SynchedEntityData.defineId(LeyRiftEntity.class, EntityDataSerializers.INT);
    /**
     * One-based wave number for display, so `waveIndex` 0 shows as 1.
     */
    private static final EntityDataAccessor<Integer> DATA_WAVE =
        SynchedEntityData.defineId(LeyRiftEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_TOTAL_WAVES =
        SynchedEntityData.defineId(LeyRiftEntity.class, EntityDataSerializers.INT);
    /**
     * Holds one of the `PHASE_*` values and is synced so client and server agree on the current
     * stage.
     */
    private static final EntityDataAccessor<Integer> DATA_PHASE =
        SynchedEntityData.defineId(LeyRiftEntity.class, EntityDataSerializers.INT);

    /**
     * `PHASE_DONE` is terminal: `tick`, `failEncounter` and the death handler all skip a rift in
     * this phase.
     */
    private static final int PHASE_SETUP = 0;
    private static final int PHASE_ACTIVE = 1;
    private static final int PHASE_DONE = 2;

    /**
     * Membership is rebuilt every tick by range, and progress shows the fraction of the current
     * phase's timer that remains.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
        Component.translatable("event.leylines.ley_rift"),
        BossEvent.BossBarColor.PURPLE,
        BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Only `encounterId` is saved; `definition` is looked up again from it after loading.
     */
    @Nullable private ResourceLocation encounterId;
    @Nullable private EncounterDefinition definition;
    @Nullable private UUID summonerId;

    /**
     * `waveIndex` is zero-based into the definition's wave list, and `timer` counts down in ticks
     * during both setup and active phases.
     */
    private int waveIndex;
    private int timer;
    /**
     * UUIDs rather than entity references, so the list can be saved and reloaded; an empty list
     * during the active phase means the wave is cleared.
     */
    private final List<UUID> waveMobs = new ArrayList<>();

    /**
     * Makes the rift ignore collisions and gravity, so it stays where it was placed.
     */
    public LeyRiftEntity(EntityType<? extends LeyRiftEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.bossEvent.setVisible(true);
    }

    /**
     * The entity is neither positioned nor added to the level here. If the definition has no
     * waves, `beginSetup` goes straight to `completeSuccess`, which grants the final rewards and
     * discards the rift before it is returned. A failed entity creation throws rather than
     * returning null.
     */
    public static LeyRiftEntity create(ServerLevel level, ResourceLocation encounterId,
            EncounterDefinition definition, Player summoner) {
        LeyRiftEntity rift = ModEntities.LEY_RIFT.get().create(level);
        if (rift == null) {
            throw new IllegalStateException("Failed to create ley rift entity");
        }
        rift.encounterId = encounterId;
        rift.definition = definition;
        rift.summonerId = summoner.getUUID();
        rift.waveIndex = 0;
        rift.entityData.set(DATA_COLOR, definition.colorArgb());
        rift.entityData.set(DATA_TOTAL_WAVES, definition.waves().size());
        rift.entityData.set(DATA_WAVE, 1);
        rift.beginSetup();
        return rift;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Client-safe defaults used until `create` or the saved data overwrite them; total waves
        // starts at 1 so the boss bar never divides by zero.
        builder.define(DATA_COLOR, 0xFF9B6CFF);
        builder.define(DATA_WAVE, 1);
        builder.define(DATA_TOTAL_WAVES, 1);
        builder.define(DATA_PHASE, PHASE_SETUP);
    }

    public int getColor() {
        return this.entityData.get(DATA_COLOR);
    }

    public int getWaveDisplay() {
        return this.entityData.get(DATA_WAVE);
    }

    public int getTotalWaves() {
        return this.entityData.get(DATA_TOTAL_WAVES);
    }

    /**
     * Starts the countdown for wave `waveIndex`, or finishes the encounter if every wave is done.
     * The timer is at least 1, so a setup time of 0 still lasts one tick before the wave spawns.
     */
    private void beginSetup() {
        if (this.definition == null || this.waveIndex >= this.definition.waves().size()) {
            this.completeSuccess();
            return;
        }
        WaveDefinition wave = this.definition.waves().get(this.waveIndex);
        this.timer = Math.max(1, wave.setupTime());
        this.entityData.set(DATA_PHASE, PHASE_SETUP);
        this.entityData.set(DATA_WAVE, this.waveIndex + 1);
        this.updateBossBar();
    }

    @Override
    public void tick() {
        // The client does no game logic, only the particle effect driven by the synced color.
        super.tick();
        if (this.level().isClientSide) {
            this.clientParticles();
            return;
        }
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Covers a rift loaded before its definition could be resolved; an id that no longer
        // resolves discards the rift silently instead of running with no waves.
        if (this.definition == null && this.encounterId != null) {
            this.definition = EncounterManager.get(this.encounterId);
            if (this.definition == null) {
                this.discard();
                return;
            }
            this.entityData.set(DATA_COLOR, this.definition.colorArgb());
            this.entityData.set(DATA_TOTAL_WAVES, this.definition.waves().size());
        }
        if (this.definition == null || this.entityData.get(DATA_PHASE) == PHASE_DONE) {
            return;
        }

        // Checked before the phase logic so an abandoned rift fails even mid-countdown. The death
        // message is chosen when any dead, non-spectator player is still within range.
        if (!this.hasLivingParticipant(serverLevel)) {
            Component failMessage = this.hasFallenParticipantNearby(serverLevel)
                ? Component.translatable("message.leylines.encounter_failed_death")
                : Component.translatable("message.leylines.encounter_failed_abandoned");
            this.failEncounter(serverLevel, failMessage);
            return;
        }

        this.refreshBossBarPlayers(serverLevel);

        int phase = this.entityData.get(DATA_PHASE);
        // Setup: count down, then spawn the wave once the timer reaches 0.
        if (phase == PHASE_SETUP) {
            this.timer--;
            this.updateBossBar();
            if (this.timer <= 0) {
                this.spawnWave(serverLevel);
            }
        } else if (phase == PHASE_ACTIVE) {
            // Pruning must come first so kills made this tick empty the list and count toward
            // clearing the wave.
            this.pruneWaveMobs(serverLevel);
            this.leashWaveMobs(serverLevel);
            this.timer--;
            this.updateBossBar();
            // The emptiness check comes before the timeout check, so killing the last mob on the
            // same tick the timer hits 0 still clears the wave. Each cleared wave grants its own
            // rewards before the index advances.
            if (this.waveMobs.isEmpty()) {
                this.grantRewards(serverLevel, this.definition.waves().get(this.waveIndex).rewards());
                this.waveIndex++;
                if (this.waveIndex >= this.definition.waves().size()) {
                    this.completeSuccess();
                } else {
                    this.beginSetup();
                }
            } else if (this.timer <= 0) {
                this.failEncounter(serverLevel, Component.translatable("message.leylines.encounter_failed_timeout"));
            }
        }
    }

    /**
     * Unknown entity ids are logged and skipped. If nothing spawns, the list stays empty and the
     * next active tick treats the wave as cleared.
     */
    private void spawnWave(ServerLevel level) {
        WaveDefinition wave = this.definition.waves().get(this.waveIndex);
        this.waveMobs.clear();
        int spawned = 0;
        for (WaveSpawn spawn : wave.entities()) {
            Optional<EntityType<?>> type = BuiltInRegistries.ENTITY_TYPE.getOptional(spawn.entity());
            if (type.isEmpty()) {
                Leylines.LOGGER.warn("Unknown entity in encounter {}: {}", this.encounterId, spawn.entity());
                continue;
            }
            for (int i = 0; i < spawn.count(); i++) {
                Entity entity = type.get().create(level);
                if (entity == null) continue;
                // `spawned` counts across all spawn entries, so mobs from different entries take
                // different slots around the ring.
                Vec3 pos = this.findSpawnPos(level, spawned++);
                entity.moveTo(pos.x, pos.y, pos.z, level.random.nextFloat() * 360f, 0f);
                if (entity instanceof Mob mob) {
                    // Mobs are set up as event spawns and made persistent so they do not despawn
                    // mid-wave; each one targets the summoner or a nearby fallback.
                    mob.finalizeSpawn(level, level.getCurrentDifficultyAt(BlockPos.containing(pos)),
                        MobSpawnType.EVENT, null);
                    mob.setPersistenceRequired();
                    Player target = this.resolveSummoner(level);
                    if (target != null && target.isAlive()) {
                        mob.setTarget(target);
                    }
                }
                level.addFreshEntity(entity);
                this.waveMobs.add(entity.getUUID());
                this.playSpawnBurst(level, pos);
            }
        }
        // Switches to the active phase with at least one tick allowed for the wave, e.g. a max
        // wave time of 0 becomes 1.
        this.timer = Math.max(1, wave.maxWaveTime());
        this.entityData.set(DATA_PHASE, PHASE_ACTIVE);
        level.playSound(null, this.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM,
            SoundSource.HOSTILE, 0.45f, 1.6f);
        this.updateBossBar();
    }

    /**
     * Purely cosmetic: smoke, cloud and poof bursts plus a sound with a pitch randomized between
     * 0.75 and 1.1.
     */
    private void playSpawnBurst(ServerLevel level, Vec3 pos) {
        level.sendParticles(ParticleTypes.LARGE_SMOKE, pos.x, pos.y + 0.6, pos.z,
            24, 0.45, 0.7, 0.45, 0.03);
        level.sendParticles(ParticleTypes.CLOUD, pos.x, pos.y + 0.3, pos.z,
            18, 0.4, 0.5, 0.4, 0.06);
        level.sendParticles(ParticleTypes.POOF, pos.x, pos.y + 0.5, pos.z,
            14, 0.35, 0.55, 0.35, 0.04);
        level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.FIRE_EXTINGUISH,
            SoundSource.HOSTILE, 1.1f, 0.75f + level.random.nextFloat() * 0.35f);
    }

    /**
     * Places slot `index` on a ring of eight 45° steps, with up to 0.4 radians of jitter and a
     * radius of 6 to 10 blocks. For example, index 2 starts at π/2, so it lands roughly north or
     * south of the rift along +Z; index 8 reuses index 0's angle. The height comes from the
     * motion-blocking, no-leaves heightmap, and x and z are centered on the block.
     */
    private Vec3 findSpawnPos(ServerLevel level, int index) {
        double angle = Math.PI * 2.0 * index / 8.0 + level.random.nextDouble() * 0.4;
        double radius = 6.0 + level.random.nextDouble() * 4.0;
        int x = Mth.floor(this.getX() + Math.cos(angle) * radius);
        int z = Mth.floor(this.getZ() + Math.sin(angle) * radius);
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new Vec3(x + 0.5, y, z + 0.5);
    }

    /**
     * Drops ids the level no longer resolves as well as dead mobs, so a mob that cannot be found
     * also counts as gone.
     */
    private void pruneWaveMobs(ServerLevel level) {
        Iterator<UUID> it = this.waveMobs.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            Entity entity = level.getEntity(id);
            if (entity == null || !entity.isAlive()) {
                it.remove();
            }
        }
    }

    /**
     * Out-of-range mobs get the next ring slot from their own counter. Fall distance is reset so
     * landing on the surface causes no fall damage, and navigation is stopped so the old path is
     * dropped before the target is reassigned.
     */
    private void leashWaveMobs(ServerLevel level) {
        int leashIndex = 0;
        for (UUID id : this.waveMobs) {
            Entity entity = level.getEntity(id);
            if (entity == null || !entity.isAlive() || entity.distanceToSqr(this) <= MOB_LEASH_RANGE_SQR) {
                continue;
            }
            Vec3 pos = this.findSpawnPos(level, leashIndex++);
            entity.teleportTo(pos.x, pos.y, pos.z);
            entity.fallDistance = 0f;
            if (entity instanceof Mob mob) {
                mob.getNavigation().stop();
                Player target = this.resolveSummoner(level);
                if (target != null && target.isAlive()) {
                    mob.setTarget(target);
                }
            }
            level.sendParticles(ParticleTypes.PORTAL, pos.x, pos.y + 0.5, pos.z,
                18, 0.35, 0.6, 0.35, 0.0);
            level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.HOSTILE, 0.7f, 1.15f);
        }
    }

    /**
     * Each reward is granted at one block above the rift, followed by a chime.
     */
    private void grantRewards(ServerLevel level, List<EncounterReward> rewards) {
        Vec3 pos = this.position().add(0, 1, 0);
        for (EncounterReward reward : rewards) {
            reward.grant(level, pos);
        }
        level.playSound(null, this.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
            SoundSource.BLOCKS, 1.2f, 1f);
    }

    /**
     * Rewards, the crystal roll, messages and the criterion apply only on a server with a resolved
     * definition, but `endRift` runs either way.
     */
    private void completeSuccess() {
        if (this.level() instanceof ServerLevel serverLevel && this.definition != null) {
            this.grantRewards(serverLevel, this.definition.rewards());
            this.tryDropLeyCrystal(serverLevel);
            serverLevel.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                this.getX(), this.getY() + 1, this.getZ(), 40, 0.6, 1.0, 0.6, 0.1);
            for (ServerPlayer player : serverLevel.players()) {
                if (player.distanceToSqr(this) <= PARTICIPANT_RANGE_SQR) {
                    player.displayClientMessage(Component.translatable("message.leylines.encounter_cleared"), true);
                    // Every player within participant range earns the criterion, not only the
                    // summoner.
                    ModCriteria.CLEAR_RIFT.get().trigger(player);
                }
            }
            // Called on both success and failure, so pillar spawn timers restart after any
            // finished encounter.
            TemporaryPillarSpawner.resetSpawnTimersAfterEncounter(serverLevel.getServer());
        }
        this.endRift();
    }

    /**
     * `nextDouble` is in [0, 1), so a configured chance of 0.25 drops a crystal 25% of the time; 0
     * never drops and 1 always drops.
     */
    private void tryDropLeyCrystal(ServerLevel level) {
        double chance = LeylinesConfig.LEY_CRYSTAL_CLEAR_CHANCE.get();
        if (level.random.nextDouble() >= chance) {
            return;
        }
        Vec3 pos = this.position().add(0, 1, 0);
        ItemStack stack = new ItemStack(ModItems.LEY_CRYSTAL.get());
        level.addFreshEntity(new ItemEntity(level, pos.x, pos.y, pos.z, stack));
    }

    /**
     * The guard stops a second failure when the death handler and the tick both fire. Remaining
     * mobs are removed with a visual strike instead of being left in the world.
     */
    private void failEncounter(ServerLevel level, Component message) {
        if (this.entityData.get(DATA_PHASE) == PHASE_DONE || this.isRemoved()) {
            return;
        }
        for (UUID id : this.waveMobs) {
            Entity entity = level.getEntity(id);
            if (entity != null && entity.isAlive()) {
                this.strikeAndVanish(level, entity);
            }
        }
        this.waveMobs.clear();
        level.playSound(null, this.blockPosition(), SoundEvents.BEACON_DEACTIVATE,
            SoundSource.BLOCKS, 1f, 0.7f);
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(this) <= PARTICIPANT_RANGE_SQR) {
                player.displayClientMessage(message, true);
            }
        }
        TemporaryPillarSpawner.resetSpawnTimersAfterEncounter(level.getServer());
        this.endRift();
    }

    /**
     * The phase is set to done before `discard`, so any later tick or event check skips this rift;
     * `discard` leads to `remove`, which clears the boss bar and set membership again.
     */
    private void endRift() {
        this.entityData.set(DATA_PHASE, PHASE_DONE);
        this.bossEvent.removeAllPlayers();
        this.discard();
    }

    private boolean hasLivingParticipant(ServerLevel level) {
        return this.hasLivingParticipant(level, null);
    }

    /**
     * `excluding` lets the death handler ignore the dying player whatever its current state, so
     * the rift fails only when nobody else is left.
     */
    private boolean hasLivingParticipant(ServerLevel level, @Nullable ServerPlayer excluding) {
        for (ServerPlayer player : level.players()) {
            if (player != excluding
                && player.isAlive()
                && !player.isSpectator()
                && player.distanceToSqr(this) <= PARTICIPANT_RANGE_SQR) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides between the death and abandonment messages: true when a dead, non-spectator player
     * is within participant range.
     */
    private boolean hasFallenParticipantNearby(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            if (!player.isAlive()
                && !player.isSpectator()
                && player.distanceToSqr(this) <= PARTICIPANT_RANGE_SQR) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the player from every rift's boss bar; `refreshBossBarPlayers` adds them back on a
     * later tick if they are alive and in range.
     */
    public static void clearBossBarFor(ServerPlayer player) {
        for (LeyRiftEntity rift : ACTIVE_RIFTS) {
            rift.bossEvent.removePlayer(player);
        }
    }

    /**
     * Iterates a snapshot because failing a rift discards it, which removes it from
     * `ACTIVE_RIFTS`. Only rifts in the same level, still running and within range of the dying
     * player are checked.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level)) {
            return;
        }
        clearBossBarFor(player);
        for (LeyRiftEntity rift : List.copyOf(ACTIVE_RIFTS)) {
            if (rift.level() == level
                && !rift.isRemoved()
                && rift.entityData.get(DATA_PHASE) != PHASE_DONE
                && player.distanceToSqr(rift) <= PARTICIPANT_RANGE_SQR
                && !rift.hasLivingParticipant(level, player)) {
                rift.failEncounter(level, Component.translatable("message.leylines.encounter_failed_death"));
            }
        }
    }

    /**
     * Clears boss bars on respawn; rifts in range add the player back on their next tick.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearBossBarFor(player);
        }
    }

    /**
     * Clears boss bars so a logged-out player is not left registered on any rift's bar.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearBossBarFor(player);
        }
    }

    /**
     * Clears boss bars on dimension change; `refreshBossBarPlayers` only walks the rift's own
     * level, so it would not remove this player later.
     */
    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearBossBarFor(player);
        }
    }

    /**
     * The lightning is visual only, so it deals no damage. `discard` removes the mob outright
     * instead of killing it.
     */
    private void strikeAndVanish(ServerLevel level, Entity entity) {
        LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(level);
        if (lightning != null) {
            lightning.moveTo(entity.getX(), entity.getY(), entity.getZ());
            lightning.setVisualOnly(true);
            level.addFreshEntity(lightning);
        }
        level.sendParticles(ParticleTypes.LARGE_SMOKE,
            entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(),
            16, 0.35, 0.5, 0.35, 0.02);
        entity.discard();
    }

    /**
     * The wave number is clamped to 1..total for the title. Progress is timer divided by a float
     * maximum, e.g. 25 ticks left of a 100-tick setup gives 0.25. The bar is blue during setup and
     * purple during a wave.
     */
    private void updateBossBar() {
        int total = Math.max(1, this.getTotalWaves());
        int wave = Mth.clamp(this.getWaveDisplay(), 1, total);
        this.bossEvent.setName(Component.translatable("event.leylines.ley_rift_wave", wave, total));

        int phase = this.entityData.get(DATA_PHASE);
        if (phase == PHASE_SETUP) {
            WaveDefinition current = this.definition != null && this.waveIndex < this.definition.waves().size()
                ? this.definition.waves().get(this.waveIndex) : null;
            // The maximum falls back to 1 when the wave index is out of range, so the division
            // never uses 0.
            float max = current != null ? Math.max(1, current.setupTime()) : 1.0f;
            this.bossEvent.setProgress(Mth.clamp(this.timer / max, 0.0f, 1.0f));
            this.bossEvent.setColor(BossEvent.BossBarColor.BLUE);
        } else if (phase == PHASE_ACTIVE) {
            WaveDefinition current = this.definition != null && this.waveIndex < this.definition.waves().size()
                ? this.definition.waves().get(this.waveIndex) : null;
            float max = current != null ? Math.max(1, current.maxWaveTime()) : 1.0f;
            this.bossEvent.setProgress(Mth.clamp(this.timer / max, 0.0f, 1.0f));
            this.bossEvent.setColor(BossEvent.BossBarColor.PURPLE);
        }
    }

    /**
     * Runs every tick. Dead players lose the bar even in range, while spectators are still shown
     * it.
     */
    private void refreshBossBarPlayers(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            if (player.isAlive() && player.distanceToSqr(this) <= PARTICIPANT_RANGE_SQR) {
                this.bossEvent.addPlayer(player);
            } else {
                this.bossEvent.removePlayer(player);
            }
        }
    }

    /**
     * Prefers the stored summoner if it is loaded and alive in this level; otherwise falls back to
     * the nearest living player within 48 blocks, or null.
     */
    @Nullable
    private Player resolveSummoner(ServerLevel level) {
        if (this.summonerId == null) {
            return this.livingNearestPlayer(level);
        }
        Entity entity = level.getEntity(this.summonerId);
        if (entity instanceof Player player && player.isAlive()) {
            return player;
        }
        return this.livingNearestPlayer(level);
    }

    @Nullable
    private Player livingNearestPlayer(ServerLevel level) {
        Player nearest = level.getNearestPlayer(this, 48.0);
        return nearest != null && nearest.isAlive() ? nearest : null;
    }

    /**
     * Unpacks RGB from the synced ARGB and ignores alpha. The default 0xFF9B6CFF gives r = 155/255
     * ≈ 0.61, g = 108/255 ≈ 0.42 and b = 1.0. Four dust motes rise in a 1.2-block square each
     * tick, and an end-rod particle is added every fourth tick.
     */
    private void clientParticles() {
        int color = this.getColor();
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        DustParticleOptions dust = new DustParticleOptions(new Vector3f(r, g, b), 1.2f);
        for (int i = 0; i < 4; i++) {
            double ox = (this.random.nextDouble() - 0.5) * 1.2;
            double oz = (this.random.nextDouble() - 0.5) * 1.2;
            this.level().addParticle(dust,
                this.getX() + ox, this.getY() + this.random.nextDouble() * 2.2, this.getZ() + oz,
                0, 0.05, 0);
        }
        if (this.tickCount % 4 == 0) {
            this.level().addParticle(ParticleTypes.END_ROD,
                this.getX(), this.getY() + 2.4, this.getZ(), 0, 0.08, 0);
        }
    }

    /**
     * Not targetable by the crosshair, so players cannot hit or interact with the rift.
     */
    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        // Rifts are not pushed by other entities.
        return false;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("EncounterId")) {
            this.encounterId = ResourceLocation.parse(tag.getString("EncounterId"));
        }
        this.waveIndex = tag.getInt("WaveIndex");
        this.timer = tag.getInt("Timer");
        this.entityData.set(DATA_PHASE, tag.getInt("Phase"));
        this.entityData.set(DATA_COLOR, tag.getInt("Color"));
        this.entityData.set(DATA_WAVE, tag.getInt("WaveDisplay"));
        this.entityData.set(DATA_TOTAL_WAVES, Math.max(1, tag.getInt("TotalWaves")));
        if (tag.hasUUID("Summoner")) {
            this.summonerId = tag.getUUID("Summoner");
        }
        this.waveMobs.clear();
        ListTag list = tag.getList("WaveMobs", Tag.TAG_INT_ARRAY);
        for (Tag t : list) {
            this.waveMobs.add(NbtUtils.loadUUID(t));
        }
        if (this.encounterId != null && !this.level().isClientSide) {
            this.definition = EncounterManager.get(this.encounterId);
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.encounterId != null) {
            tag.putString("EncounterId", this.encounterId.toString());
        }
        tag.putInt("WaveIndex", this.waveIndex);
        tag.putInt("Timer", this.timer);
        tag.putInt("Phase", this.entityData.get(DATA_PHASE));
        tag.putInt("Color", this.getColor());
        tag.putInt("WaveDisplay", this.getWaveDisplay());
        tag.putInt("TotalWaves", this.getTotalWaves());
        if (this.summonerId != null) {
            tag.putUUID("Summoner", this.summonerId);
        }
        ListTag list = new ListTag();
        for (UUID id : this.waveMobs) {
            list.add(NbtUtils.createUUID(id));
        }
        tag.put("WaveMobs", list);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        if (!this.level().isClientSide) {
            ACTIVE_RIFTS.add(this);
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        this.bossEvent.removeAllPlayers();
        ACTIVE_RIFTS.remove(this);
        super.remove(reason);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 128.0 * 128.0;
    }
}
