/*
 * Fires a targeted blast at one Mob, with damage and mana cost that rise with the caster's arcane
 * charges. checkPreCastConditions picks the target through the spellbook helper, and onCast later
 * reads that target back from the cast data. canBeCastedBy checks mana against the server's real
 * charge count, while getManaCost, which has no player, shows a cost based on a client-side hint.
 * The two public static formulas clamp the charge count, so every caller gets the same scaled
 * numbers.
 */
package dev.dalvadex.leylines.spell;

import dev.dalvadex.leylines.arcane.ArcaneCharges;
import dev.dalvadex.leylines.client.ClientArcaneCharges;
import dev.dalvadex.leylines.registry.LeySchoolRegistry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

import org.joml.Vector3f;

/**
 * Single-target amethyst blast whose damage and mana cost scale with the caster's arcane charges.
 */
public class LeyBlastSpell extends AbstractSpell {

    /**
     * Maximum targeting distance in blocks, passed to the pre-cast helper.
     */
    private static final int TARGET_RANGE = 24;
    /**
     * Each value below is combined with a clamped charge count: with 3 charges, damage is 2 + 2×3
     * = 8 and mana is 20 + 10×3 = 50.
     */
    private static final float BASE_DAMAGE = 2.0f;
    private static final float DAMAGE_PER_CHARGE = 2.0f;
    private static final int BASE_MANA = 20;
    private static final int MANA_PER_CHARGE = 10;

    /**
     * Amethyst-coloured dust for the impact burst.
     */
    private static final DustParticleOptions AMETHYST = new DustParticleOptions(new Vector3f(0.62F, 0.34F, 0.82F), 1.3F);

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("leylines", "ley_blast");
    /**
     * There is only one level; scaling comes from charges instead of spell level, which is why
     * per-level mana and power are 0 in the constructor.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.EPIC)
            .setSchoolResource(LeySchoolRegistry.LEY_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(3.0)
            .build();

    public LeyBlastSpell() {
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 20;
        this.baseManaCost = BASE_MANA;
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
    public int getCastTime(int level) {
        // Fixed 20 ticks at every level, matching castTime.
        return 20;
    }

    @Override
    public int getManaCost(int spellLevel) {
        // No player is available here, so the charge count comes from hintCharges; on a dedicated
        // server that is 0, giving BASE_MANA.
        return manaCostForCharges(hintCharges());
    }

    @Override
    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData playerMagicData, Player player) {
        // The library's checks run first, and any failure is returned unchanged.
        CastResult base = super.canBeCastedBy(spellLevel, castSource, playerMagicData, player);
        if (!base.isSuccess()) {
            return base;
        }
        // The server-side charge count sets the mana actually required, which can be higher than
        // the cost shown by getManaCost.
        int cost = manaCostForCharges(ArcaneCharges.get(player));
        // Only cast sources that consume mana are checked, and creative players are never blocked
        // here.
        if (castSource.consumesMana() && playerMagicData.getMana() < cost && !player.isCreative()) {
            return new CastResult(CastResult.Type.FAILURE,
                    Component.translatable("ui.irons_spellbooks.cast_error_mana")
                            .withStyle(ChatFormatting.RED));
        }
        return base;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.ENDER_CAST.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundEvents.AMETHYST_BLOCK_HIT);
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_LONG_CAST;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.ANIMATION_LONG_CAST_FINISH;
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Chooses a target within TARGET_RANGE; onCast relies on the TargetEntityCastData it
        // expects from this step, and 0.35F is passed straight through.
        return Utils.preCastTargetHelper(level, entity, playerMagicData, this, TARGET_RANGE, 0.35F);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // These lines show the charge-free base damage and the per-charge increments; they never
        // read the caster's charges.
        return List.of(
                Component.translatable("ui.irons_spellbooks.damage",
                        Utils.stringTruncation(BASE_DAMAGE, 1)),
                Component.translatable("ui.leylines.mana_per_charge", MANA_PER_CHARGE),
                Component.translatable("ui.leylines.damage_per_charge",
                        Utils.stringTruncation(DAMAGE_PER_CHARGE, 1))
        );
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource,
                       MagicData playerMagicData) {
        if (!level.isClientSide && level instanceof ServerLevel serverLevel) {
            // Without TargetEntityCastData, or when the target is not a live Mob other than the
            // caster, nothing is damaged, but super.onCast still runs.
            if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targeting) {
                LivingEntity target = targeting.getTarget(serverLevel);
                if (target instanceof Mob mob && mob.isAlive() && mob != entity) {
                    // Non-player casters count as 0 charges and deal BASE_DAMAGE; this method
                    // reads the charges without changing them.
                    int charges = entity instanceof Player player ? ArcaneCharges.get(player) : 0;
                    float damage = damageForCharges(charges);
                    DamageSources.applyDamage(mob, damage, getDamageSource(entity));
                    spawnHitParticles(serverLevel, mob);
                    serverLevel.playSound(null, mob.getX(), mob.getY(), mob.getZ(),
                            SoundEvents.AMETHYST_BLOCK_BREAK, mob.getSoundSource(), 1.1f, 1.15f);
                }
            }
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    public static int manaCostForCharges(int charges) {
        // Clamping keeps a negative count at BASE_MANA and caps the count at
        // ArcaneCharges.MAX_CHARGES.
        return BASE_MANA + MANA_PER_CHARGE * Math.clamp(charges, 0, ArcaneCharges.MAX_CHARGES);
    }

    public static float damageForCharges(int charges) {
        // Uses the same clamp as the mana formula, so damage and cost move together: each charge
        // adds 2 damage for 10 mana.
        return BASE_DAMAGE + DAMAGE_PER_CHARGE * Math.clamp(charges, 0, ArcaneCharges.MAX_CHARGES);
    }

    // Client-side charge count for the displayed mana cost; the server has no local hint.
    private static int hintCharges() {
        // Dist.CLIENT means the physical client, so in singleplayer the integrated server also
        // reads the local client value.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            return ClientArcaneCharges.get();
        }
        return 0;
    }

    private static void spawnHitParticles(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        // Centres the burst at 55% of the target's height so it appears on the body rather than at
        // the feet.
        double y = target.getY() + target.getBbHeight() * 0.55;
        double z = target.getZ();
        level.sendParticles(AMETHYST, x, y, z, 22, 0.3, 0.35, 0.3, 0.02);
        level.sendParticles(ParticleTypes.CRIT, x, y, z, 10, 0.25, 0.3, 0.25, 0.15);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, x, y, z, 6, 0.2, 0.25, 0.2, 0.04);
    }

}
