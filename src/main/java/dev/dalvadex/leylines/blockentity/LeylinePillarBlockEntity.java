/*
 * Block entity for a leyline pillar. It holds a charge count, a recharge cooldown, a temporary
 * flag with a lifetime, and a beam toggle. Players add charges one at a time through tryAddCharge.
 * Reaching the configured maximum tries to open an encounter near the pillar and resets the
 * charges, and only a successful opening starts the cooldown. serverTick counts down the cooldown
 * and, for temporary pillars, counts down the lifetime while the pillar holds no charges; when the
 * lifetime runs out, the pillar clears its structure and notifies nearby players. State is saved
 * to NBT and sent to clients as the update tag, and a static set records the positions of
 * temporary pillars.
 */
package dev.dalvadex.leylines.blockentity;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.block.LeylinePillarBlock;
import dev.dalvadex.leylines.config.LeylinesConfig;
import dev.dalvadex.leylines.encounter.EncounterOpener;
import dev.dalvadex.leylines.registry.ModBlockEntities;
import dev.dalvadex.leylines.registry.ModCriteria;
import dev.dalvadex.leylines.util.ActionBarAnnouncer;
import dev.dalvadex.leylines.worldgen.LeylinePillarStructure;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class LeylinePillarBlockEntity extends BlockEntity {
    /**
     * Shared by every pillar in every level, and it stores positions only, with no dimension.
     * Positions are added by markTemporary and when a temporary pillar loads, and removed on
     * despawn or removal.
     */
    public static final Set<BlockPos> TEMPORARY_PILLARS = ConcurrentHashMap.newKeySet();

    private int charges;
    private int cooldownTicks;
    private boolean temporary;
    /**
     * Counts down only while the pillar holds no charges, so a partly charged temporary pillar
     * does not expire.
     */
    private int lifetimeTicks;
    private boolean showBeam = true;
    /**
     * Starting at Long.MIN_VALUE lets the first call succeed. The field is not saved, so it resets
     * when the pillar reloads.
     */
    private long lastCrownMoteGameTime = Long.MIN_VALUE;

    public LeylinePillarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LEYLINE_PILLAR.get(), pos, state);
    }

    public int getCharges() {
        return charges;
    }

    /**
     * The maximum is read from the config on every call, so a config change applies to pillars
     * that already exist.
     */
    public int getMaxCharges() {
        return LeylinesConfig.PILLAR_MAX_CHARGES.get();
    }

    public boolean isTemporary() {
        return temporary;
    }

    /**
     * A temporary pillar shows its beam even when empty; a permanent one needs at least one
     * charge.
     */
    public boolean shouldShowBeam() {
        return showBeam && (temporary || charges > 0);
    }

    /** At most one bonus mote per game tick per pillar. */
    public boolean tryConsumeCrownMoteTick(long gameTime) {
        if (gameTime == lastCrownMoteGameTime) {
            return false;
        }
        lastCrownMoteGameTime = gameTime;
        return true;
    }

    public int getLifetimeTicks() {
        return lifetimeTicks;
    }

    public void markTemporary(int lifetime) {
        this.temporary = true;
        this.lifetimeTicks = lifetime;
        this.showBeam = true;
        // immutable() makes sure the set key cannot change after it is stored.
        TEMPORARY_PILLARS.add(worldPosition.immutable());
        setChanged();
        sync();
    }

    public boolean isOnCooldown() {
        return cooldownTicks > 0;
    }

    public boolean canAcceptCharge() {
        return !isOnCooldown() && charges < getMaxCharges();
    }

    public boolean tryAddCharge(Player player) {
        if (level == null || level.isClientSide) {
            return false;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }

        // Cooldown is checked before fullness, so a pillar that is cooling down shows the cooldown
        // message.
        if (isOnCooldown()) {
            player.displayClientMessage(
                    Component.translatable("message.leylines.pillar_cooldown"), true);
            return false;
        }

        if (charges >= getMaxCharges()) {
            player.displayClientMessage(
                    Component.translatable("message.leylines.pillar_full"), true);
            return false;
        }

        charges++;
        showBeam = true;

        if (player instanceof ServerPlayer serverPlayer) {
            // The advancement criterion only fires for server players, since it needs one to award
            // progress.
            ModCriteria.CHARGE_PILLAR.get().trigger(serverPlayer);
        }

        serverLevel.playSound(null, worldPosition, SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.BLOCKS, 1.0F, 1.2F);
        serverLevel.sendParticles(ParticleTypes.END_ROD,
                worldPosition.getX() + 0.5, worldPosition.getY() + 1.5, worldPosition.getZ() + 0.5,
                24, 0.35, 0.8, 0.35, 0.02);

        player.displayClientMessage(
                Component.translatable("message.leylines.pillar_charged",
                        charges, getMaxCharges()), true);

        // Reaching the maximum tries to open an encounter. Charges are reset either way; only
        // success starts the cooldown.
        if (charges >= getMaxCharges()) {
            boolean opened = EncounterOpener.openNearPillar(serverLevel, worldPosition, player);
            if (opened) {
                charges = 0;
                cooldownTicks = LeylinesConfig.pillarRechargeCooldownTicks();
                setChargedState(false);
                player.displayClientMessage(
                        Component.translatable("message.leylines.encounter_opened"), true);
                if (temporary) {
                    // Caps the remaining lifetime at 100 ticks, about 5 seconds at 20 ticks per
                    // second. Because the charges are now 0, the countdown resumes; for example,
                    // 1200 remaining becomes 100.
                    lifetimeTicks = Math.min(lifetimeTicks, 100);
                }
            } else {
                // On failure there is no cooldown, so the pillar can be refilled right away.
                charges = 0;
                setChargedState(false);
                player.displayClientMessage(
                        Component.translatable("message.leylines.encounter_failed"), true);
                Leylines.LOGGER.warn("Failed to open encounter at {}", worldPosition);
            }
        } else {
            setChargedState(true);
        }

        // setChanged marks the chunk for saving, and sync pushes the new fields to clients.
        setChanged();
        sync();
        return true;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                  LeylinePillarBlockEntity be) {
        if (be.cooldownTicks > 0) {
            // The pillar syncs once when the cooldown reaches zero, so clients learn the cooldown
            // has ended.
            be.cooldownTicks--;
            if (be.cooldownTicks == 0) {
                be.setChanged();
                be.sync();
            }
        }

        if (be.temporary && level instanceof ServerLevel serverLevel) {
            if (be.charges == 0) {
                be.lifetimeTicks--;
            }
            if (be.lifetimeTicks <= 0) {
                be.despawnTemporary(serverLevel);
            } else if (be.lifetimeTicks % 40 == 0) {
                be.setChanged();
                be.sync();
            }
        }
    }

    private void despawnTemporary(ServerLevel level) {
        TEMPORARY_PILLARS.remove(worldPosition);
        level.playSound(null, worldPosition, SoundEvents.BEACON_DEACTIVATE,
                SoundSource.BLOCKS, 1.2F, 1.4F);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL,
                worldPosition.getX() + 0.5, worldPosition.getY() + 1.0, worldPosition.getZ() + 0.5,
                40, 0.4, 1.0, 0.4, 0.05);
        // The pillar's blocks are removed through the structure helper, which ends this block
        // entity along with them.
        LeylinePillarStructure.clear(level, worldPosition);
        Component message = Component.translatable("message.leylines.pillar_vanished");
        for (ServerPlayer player : level.players()) {
            // The squared distance from the block centre is compared with 96 squared, which is
            // 9216, avoiding a square root.
            if (player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                    worldPosition.getZ() + 0.5) <= 96.0 * 96.0) {
                ActionBarAnnouncer.show(player, message);
            }
        }
    }

    /**
     * The block is only updated when the CHARGED property exists and actually differs, which
     * avoids redundant block updates.
     */
    private void setChargedState(boolean charged) {
        if (level == null || level.isClientSide) {
            return;
        }
        BlockState state = getBlockState();
        if (state.hasProperty(LeylinePillarBlock.CHARGED)
                && state.getValue(LeylinePillarBlock.CHARGED) != charged) {
            // UPDATE_ALL both notifies neighbours and sends the change to clients.
            level.setBlock(worldPosition, state.setValue(LeylinePillarBlock.CHARGED, charged), Block.UPDATE_ALL);
        }
    }

    private void sync() {
        if (level != null && !level.isClientSide) {
            // Passing the same state as old and new makes the level send this block entity's
            // update packet without changing the block.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public void setRemoved() {
        // Removal covers both breaking and chunk unload, so an unloaded pillar's position also
        // leaves the set.
        TEMPORARY_PILLARS.remove(worldPosition);
        super.setRemoved();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Charges", charges);
        tag.putInt("CooldownTicks", cooldownTicks);
        tag.putBoolean("Temporary", temporary);
        tag.putInt("LifetimeTicks", lifetimeTicks);
        tag.putBoolean("ShowBeam", showBeam);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        charges = tag.getInt("Charges");
        cooldownTicks = tag.getInt("CooldownTicks");
        temporary = tag.getBoolean("Temporary");
        lifetimeTicks = tag.getInt("LifetimeTicks");
        // A tag without the ShowBeam key loads as true, which matches the field's default.
        showBeam = !tag.contains("ShowBeam") || tag.getBoolean("ShowBeam");
        if (temporary) {
            // The static set is not persisted, so it is rebuilt from each temporary pillar as it
            // loads.
            TEMPORARY_PILLARS.add(worldPosition.immutable());
        }
    }

    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same fields that are saved, without the id and position
        // metadata.
        return saveWithoutMetadata(registries);
    }
}
