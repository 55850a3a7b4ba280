/*
 * Implements an instant self-invisibility spell whose duration comes from getInvisibilityTicks:
 * 100 ticks at level 2, 200 at level 3, and 40 for level 1 or any other level. On the server,
 * onCast applies the effect to the caster. From level 3, clearAggro also drops the target of each
 * mob that was targeting the caster. getUniqueInfo uses the same tick table and the same level-3
 * threshold, so the tooltip matches what the cast does.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.registry.LeySchoolRegistry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Self invisibility — invisible for a duration that scales with spell level.
 * <p>
 * At level 3 and above, nearby mobs targeting the caster also lose their target.</p>
 */
public class LeyVeilSpell extends AbstractSpell {

    /**
     * Blocks added to each side of the caster's box for the aggro query. There is no distance
     * trim, so the searched area is a cube.
     */
    private static final double AGGRO_CLEAR_RANGE = 64.0;

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "ley_veil");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(18)
            .build();

    /**
     * castTime 0 fits the INSTANT cast type; spell power stays at 1 because the duration comes
     * from the level table, not from power.
     */
    public LeyVeilSpell() {
        this.manaCostPerLevel = 10;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 0;
        this.baseManaCost = 50;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    /**
     * Level 1 and any level other than 2 or 3 map to COMMON, the config's minimum rarity.
     */
    @Override
    public SpellRarity getRarity(int spellLevel) {
        return switch (spellLevel) {
            case 2 -> SpellRarity.UNCOMMON;
            case 3 -> SpellRarity.RARE;
            default -> SpellRarity.COMMON;
        };
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.ENDER_CAST.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_INSTANT_CAST;
    }

    /**
     * The aggro line appears only at level 3 or above, the same threshold onCast uses.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        if (spellLevel >= 3) {
            return List.of(
                    Component.translatable("ui.irons_spellbooks.effect_length", Utils.timeFromTicks(getInvisibilityTicks(spellLevel), 1)),
                    Component.translatable("ui.leylines.clears_aggro")
            );
        }
        return List.of(
                Component.translatable("ui.irons_spellbooks.effect_length", Utils.timeFromTicks(getInvisibilityTicks(spellLevel), 1))
        );
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (!level.isClientSide()) {
            // Amplifier 0, not ambient, no particles, icon shown; in MobEffectInstance's
            // six-argument constructor the last three flags are ambient, visible and showIcon.
            entity.addEffect(new MobEffectInstance(
                    MobEffects.INVISIBILITY,
                    getInvisibilityTicks(spellLevel),
                    0,
                    false,
                    false,
                    true));
            // Aggro clearing needs level 3 or higher and a ServerLevel for the entity query.
            if (spellLevel >= 3 && level instanceof ServerLevel serverLevel) {
                clearAggro(serverLevel, entity);
            }
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    private static void clearAggro(ServerLevel level, LivingEntity caster) {
        for (Mob mob : level.getEntitiesOfClass(
                Mob.class,
                caster.getBoundingBox().inflate(AGGRO_CLEAR_RANGE))) {
            // Reference comparison: only mobs whose current target is this exact entity are reset,
            // and mobs attacking others keep their targets.
            if (mob.getTarget() == caster) {
                mob.setTarget(null);
            }
        }
    }

    /**
     * Durations in ticks: 40 = 2 s, 100 = 5 s and 200 = 10 s at 20 ticks per second; level 1 and
     * any level other than 2 or 3 use 40.
     */
    private int getInvisibilityTicks(int spellLevel) {
        return switch (spellLevel) {
            case 2 -> 100;
            case 3 -> 200;
            default -> 40;
        };
    }
}
