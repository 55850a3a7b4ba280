package dev.dalvadex.leylines.entity;

import dev.dalvadex.leylines.registry.ModEntities;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The nightborn elf raised by Summon Nightborn: a temporary summon that belongs to its summoner,
 * so it neither trades nor hides by day.
 */
public class SummonedNightbornElf extends LeyAttendantEntity implements IMagicSummon {
    @Nullable
    private UUID summonerId;

    /**
     * Used by the entity type factory, which leaves summonerId null.
     */
    public SummonedNightbornElf(EntityType<? extends SummonedNightbornElf> type, Level level) {
        super(type, level);
    }

    /**
     * Keeps only the summoner's UUID; the entity itself is looked up again on each call.
     */
    public SummonedNightbornElf(Level level, LivingEntity summoner) {
        this(ModEntities.SUMMONED_NIGHTBORN_ELF.get(), level);
        this.summonerId = summoner.getUUID();
    }

    @Override
    protected boolean isTemporarySummon() {
        return true;
    }

    /**
     * Looked up by id each time, so a summoner that left the level reads as null.
     */
    @Nullable
    @Override
    public LivingEntity getSummoner() {
        // On the client the level is never a ServerLevel, so this always returns null there.
        if (this.summonerId != null && this.level() instanceof ServerLevel serverLevel
                && serverLevel.getEntity(this.summonerId) instanceof LivingEntity summoner) {
            return summoner;
        }
        return null;
    }

    @Override
    public void onUnSummon() {
        // The server alone discards; clients drop their copy when the removal syncs.
        if (!this.level().isClientSide) {
            this.discard();
        }
    }
}
