// Stand-in for Minecraft's LivingEntity (only what the mod, the server and the other stand-ins call).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemAttributeModifiers heldModifiers = ItemAttributeModifiers.EMPTY;
    private float health;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    public float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        attributes = new AttributeMap(supplier != null ? supplier : AttributeSupplier.builder().build());
        health = (float) attributes.getValue(Attributes.MAX_HEALTH);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
        for (Tag t : tag.getList("active_effects", 10)) {
            CompoundTag e = (CompoundTag) t;
            addEffect(new MobEffectInstance(Holder.direct(BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(e.getString("id")))), e.getInt("duration"), e.getInt("amplifier")));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        ListTag list = new ListTag();
        for (MobEffectInstance effect : effects.values()) {
            CompoundTag e = new CompoundTag();
            e.putString("id", String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value())));
            e.putInt("duration", effect.getDuration());
            e.putInt("amplifier", effect.getAmplifier());
            list.add(e);
        }
        if (!list.isEmpty()) tag.put("active_effects", list);
    }

    @Override
    public void tick() {
        baseTick();
        if (isDeadOrDying()) return;
        for (MobEffectInstance e : List.copyOf(effects.values())) {
            if (!e.tick(this) && effects.remove(e.getEffect().value(), e)) e.getEffect().value().removeAttributeModifiers(attributes);
        }
        aiStep();
    }

    // Moves after its effects and AI, as the game does.
    public void aiStep() {
        if (!level().isClientSide) serverAiStep();
        tickMovement();
    }

    protected void serverAiStep() {
    }

    public AttributeMap getAttributes() {
        // The main-hand item's modifiers apply while it is held.
        ItemAttributeModifiers held = getMainHandItem().getAttributeModifiers();
        // Only the main hand counts, and its modifiers are swapped in when the attributes are read
        // and the held stack's modifiers differ by reference; the game updates equipment modifiers
        // once per tick, for every slot.
        if (held != heldModifiers) {
            applyItemModifiers(heldModifiers, false);
            applyItemModifiers(held, true);
            heldModifiers = held;
        }
        return attributes;
    }

    private void applyItemModifiers(ItemAttributeModifiers modifiers, boolean add) {
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            AttributeInstance instance = attributes.getInstance(entry.attribute());
            if (instance == null) continue;
            AttributeModifier modifier = entry.modifier();
            instance.removeModifier(modifier.id());
            if (add) instance.addTransientModifier(modifier);
        }
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return getAttributes().getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttributes().getValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        // No heal event is posted; NeoForge posts LivingHealEvent, which can change or cancel the
        // amount.
        if (health > 0) setHealth(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The whole amount comes straight off health, with no armor, invulnerability ticks, damage
        // events, knockback or hurt sound as in the game.
        if (level().isClientSide || isRemoved() || isDeadOrDying()) return false;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    @Override
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    // A mob leaves the level; a player stays dead until the server respawns it.
    public void die(DamageSource source) {
        // Cancelling this event does not stop the death, unlike NeoForge; a mob is removed at
        // once, with no drops, instead of after the game's death animation.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffect type = effect.getEffect().value();
        MobEffectInstance old = effects.get(type);
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        effects.put(type, effect);
        type.addAttributeModifiers(attributes, effect.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect.value());
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (effects.remove(effect.value()) == null) return false;
        effect.value().removeAttributeModifiers(attributes);
        return true;
    }

    public void removeAllEffects() {
        for (MobEffectInstance e : List.copyOf(effects.values())) removeEffect(e.getEffect());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean hasLineOfSight(Entity other) {
        // There is no 128-block cutoff here; beyond it the game returns false.
        if (other.level() != level()) return false;
        return level().clip(new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // Always empty in this base class; the game returns the stack in the matching equipment
        // slot.
        return ItemStack.EMPTY;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void setYHeadRot(float yHeadRot) {
    }

    @Override
    public boolean isPickable() {
        return isAlive();
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return 1.0F;
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        // Both sounds are null here; the game's defaults are the generic hurt and death sounds.
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }
}
