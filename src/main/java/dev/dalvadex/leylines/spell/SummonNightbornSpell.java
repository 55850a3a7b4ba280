/*
 * Long-cast summon that replaces the caster's existing nightborn elves with one new elf placed
 * behind them. The new elf passes through the library's summon event and is registered with
 * SummonManager for a lifetime that depends on level. Mana cost and duration come from clamped
 * per-level tables rather than the base and per-level fields. The resulting summon data is stored
 * as the cast's additional data.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.entity.SummonedNightbornElf;
import dev.dalvadex.leylines.registry.LeySchoolRegistry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellSummonEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonedEntitiesCastData;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

public class SummonNightbornSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "summon_nightborn");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(60)
            .build();

    public SummonNightbornSpell() {
        // These field values match only level 1; the getManaCost override below sets the cost for
        // every level.
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 20;
        this.baseManaCost = 60;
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
        return CastType.LONG;
    }

    @Override
    public int getManaCost(int spellLevel) {
        // Clamping maps out-of-range levels onto the table: level 0 costs 60 and level 5 costs
        // 100.
        return switch (Mth.clamp(spellLevel, 1, 3)) {
            case 1 -> 60;
            case 2 -> 85;
            default -> 100;
        };
    }

    public int getSummonDurationTicks(int spellLevel) {
        // 200, 300 and 600 ticks are 10, 15 and 30 seconds.
        return switch (Mth.clamp(spellLevel, 1, 3)) {
            case 1 -> 200;
            case 2 -> 300;
            default -> 600;
        };
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.leylines.summon_duration", Utils.timeFromTicks(getSummonDurationTicks(spellLevel), 1))
        );
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundEvents.EVOKER_PREPARE_SUMMON);
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.EVOCATION_CAST.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_LONG_CAST;
    }

    @Override
    public ICastDataSerializable getEmptyCastData() {
        return new SummonedEntitiesCastData();
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // There is no player check here, so any living caster can summon.
        if (!world.isClientSide && world instanceof ServerLevel serverLevel) {
            // Dismissing first means the elf created below is never among those dismissed.
            dismissExistingSummons(serverLevel, entity);

            SummonedEntitiesCastData summonData = new SummonedEntitiesCastData();
            SummonedNightbornElf elf = new SummonedNightbornElf(world, entity);
            // spawn just behind the caster
            Vec3 pos = entity.position().subtract(entity.getLookAngle().scale(1.25));
            // Using the caster's own Y keeps the elf at foot height; the look vector's vertical
            // part only shrinks the horizontal offset, so looking straight down places it under
            // the caster.
            elf.moveTo(pos.x, entity.getY(), pos.z, entity.getYRot(), 0.0F);
            elf.finalizeSpawn(
                    serverLevel,
                    world.getCurrentDifficultyAt(elf.blockPosition()),
                    MobSpawnType.MOB_SUMMONED,
                    null);

            // Listeners can replace the creature, so the event's creature, not the original, is
            // added to the world and registered.
            SpellSummonEvent<SummonedNightbornElf> spellSummonEvent = NeoForge.EVENT_BUS.post(new SpellSummonEvent<>(entity, elf, getSpellResource(), spellLevel));
            elf = spellSummonEvent.getCreature();
            world.addFreshEntity(elf);

            SummonManager.initSummon(entity, elf, getSummonDurationTicks(spellLevel), summonData);
            playerMagicData.setAdditionalCastData(summonData);
        }

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static void dismissExistingSummons(ServerLevel level, LivingEntity summoner) {
        // Only summons that resolve in this level and are SummonedNightbornElf instances are
        // dismissed; other summons are left alone.
        for (UUID uuid : SummonManager.getSummons(summoner)) {
            Entity entity = level.getEntity(uuid);
            if (entity instanceof SummonedNightbornElf elf) {
                elf.onUnSummon();
            }
        }
    }
}
