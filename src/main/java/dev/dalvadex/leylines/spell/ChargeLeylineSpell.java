/*
 * Instant Ley spell that lets a player put a charge into a nearby leyline pillar. onCast scans the
 * server level for the closest LeylinePillarBlockEntity and calls tryAddCharge on it. If no pillar
 * is found, it shows an action-bar message instead. The range is read from
 * LeylinesConfig.CHARGE_SPELL_RANGE on every cast and every tooltip, so a config change takes
 * effect on the next use. Non-player casters and the client side do nothing beyond the base
 * onCast.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.blockentity.LeylinePillarBlockEntity;
import dev.dalvadex.leylines.config.LeylinesConfig;
import dev.dalvadex.leylines.registry.LeySchoolRegistry;
import dev.dalvadex.leylines.registry.ModSounds;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Adds one charge to the nearest leyline pillar within chargeSpellRange of the caster.
 */
public class ChargeLeylineSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "charge_leyline");
    /**
     * One level at common rarity with a two-second cooldown; the Ley school resource ties it to
     * the mod's school.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(2D)
            .build();

    public ChargeLeylineSpell() {
        // With a single level and no per-level growth, the spell always costs baseManaCost 20 and
        // has power 1.
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 0;
        this.baseManaCost = 20;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return this.spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return this.defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(ModSounds.LEY_CAST.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_INSTANT_CAST;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only players charge pillars; the pillar reports cooldown, full and charge progress itself.
        if (entity instanceof Player player && level instanceof ServerLevel serverLevel) {
            LeylinePillarBlockEntity pillar = findNearestPillar(serverLevel, player);
            if (pillar != null) {
                pillar.tryAddCharge(player);
            } else {
                player.displayClientMessage(Component.translatable("message.leylines.no_pillar_in_range"), true);
            }
        }

        // The base onCast still runs when no pillar was found or the caster is not a player.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(Component.translatable("ui.leylines.pillar_range", LeylinesConfig.CHARGE_SPELL_RANGE.get()));
    }

    /**
     * Scans the cube of block positions around the caster and keeps the closest pillar whose
     * centre is within range.
     */
    @Nullable
    private static LeylinePillarBlockEntity findNearestPillar(ServerLevel level, Player player) {
        int range = LeylinesConfig.CHARGE_SPELL_RANGE.get();
        // The squared range is the starting bound, so pillars in the corners of the scanned cube
        // but outside the sphere are ignored. For example, range 8 scans 17^3 = 4913 positions and
        // starts the bound at 64. The cast to double comes before the multiply.
        double bestDistSqr = (double) range * range;
        LeylinePillarBlockEntity best = null;
        BlockPos center = player.blockPosition();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    cursor.setWithOffset(center, dx, dy, dz);
                    if (level.getBlockEntity(cursor) instanceof LeylinePillarBlockEntity pillar) {
                        // Distance runs from the player's position to the block centre. A player
                        // at 0.5, 64, 0.5 and a pillar block at 3, 64, 4 give 3^2 + 0.5^2 + 4^2 =
                        // 25.25.
                        double distSqr = player.distanceToSqr(cursor.getX() + 0.5, cursor.getY() + 0.5, cursor.getZ() + 0.5);
                        // Because of <=, a later pillar at exactly the same distance replaces an
                        // earlier one. Ties therefore go to the last one visited: highest dx, then
                        // dy, then dz.
                        if (distSqr <= bestDistSqr) {
                            bestDistSqr = distSqr;
                            best = pillar;
                        }
                    }
                }
            }
        }
        return best;
    }
}
