// Stand-in for Iron's Spells' NeutralWizard: a spell-casting mob that gets angry when a player hurts it.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

public abstract class NeutralWizard extends PathfinderMob implements GeoAnimatable, NeutralMob {
    private MagicData magicData;
    private int angerTime;
    private UUID angerTarget;

    protected NeutralWizard(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public MagicData getMagicData() {
        if (magicData == null) magicData = new MagicData(this);
        return magicData;
    }

    public boolean isCasting() {
        return getMagicData().isCasting();
    }

    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        MagicData data = getMagicData();
        if (level().isClientSide || data.isCasting() || !spell.checkPreCastConditions(level(), spellLevel, this, data)) return;
        data.initiateCast(spell, spellLevel, spell.getCastType() == CastType.LONG ? spell.getCastTime(spellLevel) : 0, CastSource.MOB);
        if (data.getCastCompletionPercent() >= 1) castComplete();
    }

    public void castComplete() {
        SpellData casting = getMagicData().getCastingSpell();
        if (casting != null) casting.getSpell().onCast(level(), casting.getLevel(), this, CastSource.MOB, getMagicData());
        getMagicData().resetCastingState();
    }

    protected boolean isTemporarySummon() {
        return false;
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        if (angerTime > 0 && --angerTime == 0) angerTarget = null;
        SpellData casting = getMagicData().getCastingSpell();
        if (casting == null) return;
        boolean done = getMagicData().tickCast();
        casting.getSpell().onServerCastTick(level(), casting.getLevel(), this, getMagicData());
        if (done) castComplete();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!level().isClientSide && source.getEntity() instanceof Player player) {
            angerTarget = player.getUUID();
            angerTime = 400 + getRandom().nextInt(400);
        }
        return super.hurt(source, amount);
    }

    /**
     * This stub registers no animation controllers, unlike Iron's Spells' casting mobs, which add
     * their animation controllers here.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    public Optional<SoundEvent> getAngerSound() {
        return Optional.empty();
    }

    public boolean isAngry() {
        return angerTime > 0;
    }

    public boolean isAngryAt(LivingEntity entity) {
        return angerTime > 0 && entity.getUUID().equals(angerTarget);
    }

    public int getRemainingPersistentAngerTime() {
        return angerTime;
    }
}
