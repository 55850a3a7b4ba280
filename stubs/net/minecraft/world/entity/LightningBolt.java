// Stand-in for Minecraft's LightningBolt: no fire or damage; gone after a few ticks.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        noPhysics = true;
    }

    /**
     * Ignores the flag; in the game a visual-only bolt sets no fires and hurts nothing.
     */
    public void setVisualOnly(boolean visualOnly) {
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount > 2) discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
