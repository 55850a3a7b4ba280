// Stand-in for Iron's Spells' AbstractSpell (a spell's numbers and hooks; MagicHelper runs the cast).
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;
import io.redspace.ironsspellbooks.capabilities.magic.RecastResult;
import java.util.List;
import java.util.Optional;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractSpell {
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;
    protected int baseManaCost;
    protected int manaCostPerLevel;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellId() {
        return getSpellResource().toString();
    }

    public String getSpellName() {
        return getSpellResource().getPath();
    }

    public MutableComponent getDisplayName(Player player) {
        return Component.translatable("spell." + getSpellResource().getNamespace() + "." + getSpellName());
    }

    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
    }

    public int getMaxLevel() {
        return getDefaultConfig().maxLevel;
    }

    /**
     * Every level gets the minimum rarity here, whereas Iron's Spells raises the rarity as the
     * level rises toward the maximum.
     */
    public SpellRarity getRarity(int spellLevel) {
        return getDefaultConfig().minRarity;
    }

    /**
     * Only the school's power attribute scales the result here, while Iron's Spells also applies
     * the caster's general spell power.
     */
    public float getSpellPower(int spellLevel, LivingEntity caster) {
        float power = baseSpellPower + spellPowerPerLevel * (spellLevel - 1);
        AttributeInstance school = caster == null ? null : caster.getAttribute(getSchoolType().powerAttribute);
        return school == null ? power : (float) (power * school.getValue());
    }

    public int getManaCost(int spellLevel) {
        return baseManaCost + manaCostPerLevel * (spellLevel - 1);
    }

    public int getCastTime(int spellLevel) {
        return castTime;
    }

    public int getSpellCooldown() {
        return (int) (getDefaultConfig().cooldownInSeconds * 20);
    }

    public int getRecastCount(int spellLevel, LivingEntity entity) {
        return 0;
    }

    public int getRecastDuration(int spellLevel) {
        return 0;
    }

    /**
     * A plain damage source of the school's type is returned, while Iron's Spells returns its own
     * spell damage source carrying the spell.
     */
    public DamageSource getDamageSource(Entity caster) {
        return caster.damageSources().source(getSchoolType().damageType, caster);
    }

    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData magicData, Player player) {
        if (magicData.getPlayerCooldowns().isOnCooldown(this)) {
            return new CastResult(CastResult.Type.FAILURE, Component.translatable("ui.irons_spellbooks.cast_error_cooldown", getDisplayName(player)).withStyle(ChatFormatting.RED));
        }
        boolean recast = magicData.getPlayerRecasts().hasRecastForSpell(getSpellId());
        if (!recast && castSource.consumesMana() && !player.isCreative() && magicData.getMana() < getManaCost(spellLevel)) {
            return new CastResult(CastResult.Type.FAILURE, Component.translatable("ui.irons_spellbooks.cast_error_mana").withStyle(ChatFormatting.RED));
        }
        return new CastResult(CastResult.Type.SUCCESS, null);
    }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData magicData) {
        return true;
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
    }

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData magicData) {
    }

    public void onRecastFinished(ServerPlayer player, RecastInstance recastInstance, RecastResult recastResult, ICastDataSerializable castData) {
    }

    public ICastDataSerializable getEmptyCastData() {
        return null;
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of();
    }

    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_INSTANT_CAST;
    }

    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.ANIMATION_INSTANT_CAST;
    }
}
