/*
 * A neutral spell-casting mob that fights with Ley spells, hides under invisibility by day, and
 * trades with players. WizardAttackGoal drives combat. Casting is gated by the mob's own cooldown
 * table: castComplete fills it and customServerAiStep ticks it down once per server AI step. The
 * trading fields are shared by mobInteract, hurt, the restock check in aiStep and the save/load
 * methods. These fields are the current player, the offers (built lazily the first time they are
 * asked for) and the restock counters. Invisibility is worked out again on every server AI step
 * from daylight, threats and trading state.
 */
package dev.dalvadex.leylines.entity;

import dev.dalvadex.leylines.entity.ai.LeyAttendantDisplaceGoal;
import dev.dalvadex.leylines.registry.LeyAttributeRegistry;
import dev.dalvadex.leylines.registry.LeySchoolRegistry;
import dev.dalvadex.leylines.registry.LeySpellRegistry;
import dev.dalvadex.leylines.registry.ModItems;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.NeutralWizard;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.entity.mobs.wizards.IMerchantWizard;
import io.redspace.ironsspellbooks.loot.SpellFilter;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.constant.DefaultAnimations;

/**
 * Neutral mage that casts Ley spells in combat and trades ley crystals, Ley scrolls and
 * saplings for Ancient Mana.
 */
public class LeyAttendantEntity extends NeutralWizard implements IMerchantWizard {
    /**
     * Ancient Mana cost of one ley crystal. The crystal offer can be used 12 times before it needs
     * a restock.
     */
    private static final int LEY_CRYSTAL_PRICE = 12;
    /** Number of scroll trades in a freshly created offer list. */
    private static final int MAX_SCROLL_TRADES = 2;
    /**
     * Distance added on every side of the spawn block's box. Any existing attendant inside the
     * resulting cube, roughly 193 blocks across, blocks the spawn.
     */
    private static final double SPAWN_EXCLUSIVITY_RANGE = 96.0;

    /**
     * Length of each invisibility application: 2400 ticks, or two minutes at 20 ticks per second.
     * It is reapplied once fewer than 200 ticks remain, so it is refreshed before it lapses while
     * hiding continues.
     */
    private static final int DAY_INVISIBILITY_TICKS = 2400;

    /**
     * Set by mobInteract when a trade screen opens. Returned through getTradingPlayer.
     */
    @Nullable
    private Player tradingPlayer;
    /**
     * Null until the first getOffers call or a load. After that it holds the generated or
     * deserialized list.
     */
    @Nullable
    private MerchantOffers offers;
    /**
     * Restock bookkeeping reached through the IMerchantWizard getters and setters. Only the game
     * time and count go through serializeMerchant.
     */
    private int restocksToday;
    private long lastRestockGameTime;
    /**
     * Saved separately under its own tag key in addAdditionalSaveData.
     */
    private long lastRestockCheckDayTime;

    public LeyAttendantEntity(EntityType<? extends LeyAttendantEntity> type, Level level) {
        super(type, level);
        this.xpReward = 14;
        // Together with removeWhenFarAway returning false, this keeps the attendant from
        // despawning.
        this.setPersistenceRequired();
    }

    /**
     * Adds mana, mana regeneration and Ley spell power on top of the standard mob attributes, so
     * the mob can pay for and scale its spells.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
            .add(Attributes.ATTACK_DAMAGE, 5.0)
            .add(Attributes.MAX_HEALTH, 50.0)
            .add(Attributes.FOLLOW_RANGE, 28.0)
            .add(Attributes.MOVEMENT_SPEED, 0.28)
            .add(Attributes.ARMOR, 10.0)
            .add(AttributeRegistry.MAX_MANA, 400.0)
            .add(AttributeRegistry.MANA_REGEN, 1.0)
            .add(LeyAttributeRegistry.LEY_SPELL_POWER, 1.2);
    }

    @Override
    public boolean removeWhenFarAway(double distToClosestPlayer) {
        return false;
    }

    /**
     * Every condition must hold: the vanilla mob spawn rules, a bright spot open to the sky, a
     * block below tagged as animal-spawnable, and no other attendant nearby. Any other position
     * returns false.
     */
    public static boolean checkSpawnRules(
        EntityType<LeyAttendantEntity> type, ServerLevelAccessor level,
        MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (!Mob.checkMobSpawnRules(type, level, spawnType, pos, random))
            return false;
        // A darkening amount of 0 means sky darkening is not subtracted. Open-air spots therefore
        // report full sky light at night as well.
        if (level.getRawBrightness(pos, 0) > 8 && level.canSeeSky(pos)) {
            BlockState below = level.getBlockState(pos.below());
            if (!below.is(BlockTags.ANIMALS_SPAWNABLE_ON))
                return false;
            AABB nearby = new AABB(pos).inflate(SPAWN_EXCLUSIVITY_RANGE);
            // One attendant found in range is enough to reject the spawn.
            return level.getEntitiesOfClass(LeyAttendantEntity.class, nearby).isEmpty();
        }
        return false;
    }

    @Override
    protected boolean isTemporarySummon() {
        return false;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take priority. The displace goal at 1 can therefore preempt the attack
        // goal at 2.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new LeyAttendantDisplaceGoal(this));
        // The spell lists fill the library's attack, defense, movement and support slots in that
        // order, with no support spell. Spell quality limits the levels cast to between 45% and
        // 75% of each spell's range.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1.2, 20, 40)
            .setSpells(
                List.of(LeySpellRegistry.BEAM.get(), LeySpellRegistry.LEY_ECLIPSE.get(),
                    LeySpellRegistry.TEMPORAL_STUTTER.get()),
                List.of(LeySpellRegistry.LEY_VEIL.get()),
                List.of(LeySpellRegistry.BLINK_STEP.get()),
                List.of()
            )
            .setSpellQuality(0.45F, 0.75F)
            .setAllowFleeing(true));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Only Enemy mobs are hunted automatically, and creepers are excluded. A creeper can still
        // become a target through HurtByTargetGoal if it causes damage.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false,
            living -> living instanceof Enemy && !(living instanceof Creeper)));
        // Players are only targeted while isAngryAt holds, which keeps the mob neutral otherwise.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isAngryAt));
        this.targetSelector.addGoal(4, new ResetUniversalAngerTargetGoal<>(this, false));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        super.registerControllers(controllers);
        controllers.add(DefaultAnimations.genericWalkIdleController(this));
    }

    @Override
    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        // The cast is dropped silently while the spell is still on this mob's own cooldown. That
        // table is filled in castComplete and counted down in customServerAiStep.
        if (this.getMagicData().getPlayerCooldowns().isOnCooldown(spell))
            return;
        super.initiateCastSpell(spell, spellLevel);
    }

    @Override
    public void castComplete() {
        // The finishing spell is read before super.castComplete runs, so the cooldown applies to
        // the cast that just ended. On the client, spell stays null and no cooldown is added.
        AbstractSpell spell = null;
        if (!this.level().isClientSide && this.getMagicData().isCasting()) {
            SpellData castingSpell = this.getMagicData().getCastingSpell();
            if (castingSpell != null)
                spell = castingSpell.getSpell();
        }
        super.castComplete();
        if (spell != null)
            this.getMagicData().getPlayerCooldowns().addCooldown(spell, spell.getSpellCooldown());
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Reduces every cooldown by one tick per server AI step. It is the only countdown for the
        // table used in initiateCastSpell.
        this.getMagicData().getPlayerCooldowns().tick(1);
        // isTemporarySummon always returns false in this class, so the invisibility update runs on
        // every step.
        if (!this.isTemporarySummon())
            this.updateDayInvisibility();
    }

    /**
     * Stays invisible during the day unless trading or threatened, topping the
     * {@link MobEffects#INVISIBILITY} effect up when it runs low; otherwise becomes visible.
     */
    private void updateDayInvisibility() {
        if (this.level().isClientSide)
            return;
        // Hiding requires daylight, no live target, no remaining anger time, and no open trade.
        boolean shouldHide = this.level().isDay() && !this.hasActiveThreats() && !this.isTrading();
        MobEffectInstance invis = this.getEffect(MobEffects.INVISIBILITY);
        // When hiding is not wanted, invisibility is stripped with a sound. This happens only if
        // the effect is actually present.
        if (!shouldHide) {
            if (invis != null) {
                this.removeEffect(MobEffects.INVISIBILITY);
                this.playSound(SoundEvents.WANDERING_TRADER_DRINK_MILK, 0.5F, 1.0F);
            }
            return;
        }
        // Example: with 150 ticks left, a fresh 2400-tick effect replaces it. With 300 left,
        // nothing changes. The arguments give amplifier 0, non-ambient, with particles shown.
        if (invis == null || invis.getDuration() < 200) {
            this.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, DAY_INVISIBILITY_TICKS, 0, false, true));
            this.playSound(SoundEvents.WANDERING_TRADER_DRINK_POTION, 0.5F, 1.0F);
        }
    }

    /**
     * A dead target that is still assigned does not count. Leftover persistent anger on its own is
     * enough to count as a threat.
     */
    private boolean hasActiveThreats() {
        LivingEntity target = this.getTarget();
        if (target != null && target.isAlive())
            return true;
        return this.getRemainingPersistentAngerTime() > 0;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (this.isTemporarySummon())
            return InteractionResult.PASS;
        // Client calls, aggressive states and angry toward this player fall through to the default
        // interaction, so no trade opens.
        if (this.level().isClientSide || this.isAggressive() || this.isAngryAt(player))
            return super.mobInteract(player, hand);
        // A second interaction while a trade is open reports success without opening another
        // screen.
        if (this.isTrading())
            return InteractionResult.SUCCESS;
        if (this.hasEffect(MobEffects.INVISIBILITY))
            this.removeEffect(MobEffects.INVISIBILITY);
        // The trading player is bound before the screen opens so getTradingPlayer is set for the
        // trade. Invisibility is dropped first so the trader is visible.
        this.setTradingPlayer(player);
        this.openTradingScreen(player, Component.translatable("entity.leylines.nightborn_elf.trades"), 1);
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean hurt(DamageSource source, float damage) {
        // Every hurt call closes an open trade and strips invisibility first. This happens even if
        // super.hurt then rejects the damage.
        if (this.isTrading())
            this.stopTrading();
        if (!this.level().isClientSide && this.hasEffect(MobEffects.INVISIBILITY))
            this.removeEffect(MobEffects.INVISIBILITY);
        return super.hurt(source, damage);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Checked on the server every tick. shouldRestock and restock come from the merchant
        // interface and use the restock fields above.
        if (!this.level().isClientSide && this.shouldRestock())
            this.restock();
    }

    // region merchant
    @Override
    public void setTradingPlayer(@Nullable Player player) {
        this.tradingPlayer = player;
    }

    @Nullable
    @Override
    public Player getTradingPlayer() {
        return this.tradingPlayer;
    }

    @Override
    public MerchantOffers getOffers() {
        // Offers are generated once, on first access. From then on, the same list is returned
        // until it is overridden or reloaded.
        if (this.offers == null)
            this.offers = this.createOffers();
        return this.offers;
    }

    @Override
    public void overrideOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    @Override
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        // Resetting to minus the interval delays the next ambient sound by a full interval after a
        // trade.
        this.ambientSoundTime = -this.getAmbientSoundInterval();
    }

    @Override
    public void notifyTradeUpdated(ItemStack stack) {
        // Throttles the "yes" sound. It plays only once ambientSoundTime has risen more than 20
        // ticks above the reset value. Example: with an interval of 80, after a reset to -80 it
        // plays again once the time passes -60.
        if (!this.level().isClientSide && this.ambientSoundTime > -this.getAmbientSoundInterval() + 20) {
            this.ambientSoundTime = -this.getAmbientSoundInterval();
            this.playSound(this.getNotifyTradeSound(), this.getSoundVolume(), this.getVoicePitch());
        }
    }

    @Override
    public SoundEvent getNotifyTradeSound() {
        return SoundEvents.VILLAGER_YES;
    }

    @Override
    public int getRestocksToday() {
        return this.restocksToday;
    }

    @Override
    public void setRestocksToday(int restocksToday) {
        this.restocksToday = restocksToday;
    }

    @Override
    public long getLastRestockGameTime() {
        return this.lastRestockGameTime;
    }

    @Override
    public void setLastRestockGameTime(long gameTime) {
        this.lastRestockGameTime = gameTime;
    }

    @Override
    public long getLastRestockCheckDayTime() {
        return this.lastRestockCheckDayTime;
    }

    @Override
    public void setLastRestockCheckDayTime(long dayTime) {
        this.lastRestockCheckDayTime = dayTime;
    }

    /**
     * Builds 2 to 4 offers: a fixed crystal trade (12 uses, no xp), up to two distinct Ley
     * scrolls, and a sapling. The sapling costs 4–8 mana and gives 8 uses and 2 xp.
     */
    private MerchantOffers createOffers() {
        MerchantOffers offers = new MerchantOffers();
        RandomSource random = this.getRandom();
        offers.add(new MerchantOffer(
            new ItemCost(ModItems.ANCIENT_MANA.get(), LEY_CRYSTAL_PRICE),
            new ItemStack(ModItems.LEY_CRYSTAL.get()),
            12, 0, 0.05F));
        SpellFilter leySpells = new SpellFilter(LeySchoolRegistry.LEY.get());
        // Shared between both scroll draws so the same spell cannot be offered twice.
        Set<AbstractSpell> chosen = new HashSet<>();
        for (int i = 0; i < MAX_SCROLL_TRADES; i++) {
            MerchantOffer scroll = createScrollOffer(leySpells, chosen, random);
            if (scroll != null)
                offers.add(scroll);
        }
        // a scarlet aspen sapling for a handful of ancient mana
        offers.add(new MerchantOffer(
            new ItemCost(ModItems.ANCIENT_MANA.get(), random.nextIntBetweenInclusive(4, 8)),
            new ItemStack(ModItems.SCARLET_ASPEN_SAPLING.get()),
            8, 2, 0.05F));
        return offers;
    }

    /**
     * Tries up to 12 random Ley spells. A draw is rejected if it is the none spell, or if it is
     * already in the set (add returns false). If every draw fails, it returns null and the caller
     * skips that scroll.
     */
    @Nullable
    private static MerchantOffer createScrollOffer(SpellFilter filter, Set<AbstractSpell> alreadyChosen, RandomSource random) {
        AbstractSpell spell = SpellRegistry.none();
        for (int attempt = 0; attempt < 12; attempt++) {
            AbstractSpell candidate = filter.getRandomSpell(random);
            if (candidate != SpellRegistry.none() && alreadyChosen.add(candidate)) {
                spell = candidate;
                break;
            }
        }
        if (spell == SpellRegistry.none())
            return null;
        float maxQuality = 0.7F;
        // The level cap is max(1, (int)((maxLevel - 1) * 0.7) + 1). Max level 10 gives (int)6.3 +
        // 1 = 7, so levels 1–7. Max level 1 gives level 1.
        int level = random.nextIntBetweenInclusive(1, Math.max(1, (int) ((spell.getMaxLevel() - 1) * maxQuality) + 1));
        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(spell, level, scroll);
        // Price is the rarity value times 4, plus a roll from 2 to 5, plus the level, with a
        // minimum of 3. Example: rarity value 2, roll 4, level 3 gives 8 + 4 + 3 = 15 mana. The
        // scroll sells once and grants 5 xp.
        int price = Math.max(3, spell.getRarity(level).getValue() * 4 + random.nextIntBetweenInclusive(2, 5) + level);
        return new MerchantOffer(
            new ItemCost(ModItems.ANCIENT_MANA.get(), price),
            scroll,
            1, 5, 0.05F);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Calling getOffers here forces offer generation, so a saved attendant always carries its
        // offer list.
        this.serializeMerchant(tag, this.getOffers(), this.lastRestockGameTime, this.restocksToday);
        tag.putLong("LastRestockCheckDayTime", this.lastRestockCheckDayTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.deserializeMerchant(tag, loaded -> this.offers = loaded);
        // A missing key reads as 0, so older saves start with no recorded check time.
        this.lastRestockCheckDayTime = tag.getLong("LastRestockCheckDayTime");
    }
    // endregion

    // region sounds
    @Override
    protected SoundEvent getAmbientSound() {
        return SoundRegistry.KEEPER_IDLE.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.GENERIC_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundRegistry.KEEPER_DEATH.get();
    }

    @Override
    public Optional<SoundEvent> getAngerSound() {
        // The anger sound reuses the keeper hurt sound.
        return Optional.of(SoundRegistry.KEEPER_HURT.get());
    }
    // endregion
}
