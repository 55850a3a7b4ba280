/*
 * Implements a two-stage instant spell. The first cast stores the caster's dimension, position and
 * yaw in an AnchorCastData held by a recast instance, and a later cast within the recast window
 * teleports the player back to that spot. The recast instance, kept in the player's MagicData, is
 * what carries the anchor from one cast to the next. Only a player caster on the server side takes
 * either branch.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.portal.AnchorCastData;
import dev.dalvadex.leylines.registry.LeySchoolRegistry;
import dev.dalvadex.leylines.registry.ModSounds;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;
import io.redspace.ironsspellbooks.spells.ender.TeleportSpell;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class AnchorRecallSpell extends AbstractSpell {
    /**
     * Used both by getRecastCount and by the RecastInstance built on the first cast, so the two
     * always agree.
     */
    private static final int RECAST_COUNT = 2;

    private final ResourceLocation spellId =
            ResourceLocation.fromNamespaceAndPath("leylines", "anchor_recall");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(2)
            .setCooldownSeconds(45D)
            .build();

    public AnchorRecallSpell() {
        this.manaCostPerLevel = 10;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 0;
        this.baseManaCost = 50;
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
    public ICastDataSerializable getEmptyCastData() {
        // Supplies the cast-data type this spell's recasts carry; onCast tests for exactly this
        // type.
        return new AnchorCastData();
    }

    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) {
        return RECAST_COUNT;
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
        if (entity instanceof Player player && level instanceof ServerLevel serverLevel) {
            RecastInstance recastInstance = playerMagicData.getPlayerRecasts().hasRecastForSpell(getSpellId())
                    ? playerMagicData.getPlayerRecasts().getRecastInstance(getSpellId())
                    : null;

            // Any of three conditions plants a fresh anchor: no recast instance, cast data of
            // another type, or data whose set flag is false, so unset data never leads to a
            // teleport.
            if (recastInstance == null || !(recastInstance.getCastData() instanceof AnchorCastData castData) || !castData.set) {
                // No anchor yet: plant one at the caster's position and open the recast window.
                AnchorCastData newData = new AnchorCastData();
                newData.setAnchor(player.level().dimension(), player.position(), player.getYRot());
                serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL,
                        player.getX(), player.getY() + 0.2, player.getZ(), 30, 0.4, 0.2, 0.4, 0.05);

                // Stores the new data in the recast instance, so the next cast inside the window
                // finds it and takes the recall branch.
                playerMagicData.getPlayerRecasts().addRecast(
                        new RecastInstance(this.getSpellId(), spellLevel, RECAST_COUNT, this.getRecastDuration(spellLevel), castSource, newData),
                        playerMagicData
                );

                player.displayClientMessage(Component.translatable("message.leylines.anchor_set"), true);
            } else {
                // Recall to this charge's own anchor.
                ServerLevel dest = serverLevel.getServer().getLevel(castData.dimension);
                if (dest != null) {
                    Vec3 from = player.position();
                    TeleportSpell.particleCloud(serverLevel, from);

                    // The ServerLevel overload takes the stored yaw and sends it to the client,
                    // within a level as across dimensions.
                    player.teleportTo(dest, castData.pos.x, castData.pos.y, castData.pos.z, Set.of(), castData.yRot, player.getXRot());
                    // Clears fall distance so a fall in progress before the recall does not deal
                    // damage on arrival.
                    player.resetFallDistance();

                    TeleportSpell.particleCloud(dest, castData.pos);
                    dest.sendParticles(ParticleTypes.PORTAL,
                            castData.pos.x, castData.pos.y + 1.0, castData.pos.z, 40, 0.4, 0.6, 0.4, 0.1);
                }
            }
        }

        // Runs in every case, including non-player casters and the client side, where nothing else
        // happens.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public int getRecastDuration(int spellLevel) {
        // Converts seconds to ticks at 20 per second: level 1 gives 20 * 90 = 1800 ticks (90 s),
        // level 2 gives 20 * 120 = 2400 ticks.
        return 20 * (60 + spellLevel * 30);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Shows the window from the same tick count the recast instance is given, so the tooltip
        // matches the real duration.
        return List.of(Component.translatable("ui.leylines.anchor_window",
                Utils.timeFromTicks(this.getRecastDuration(spellLevel), 1)));
    }
}
