// Stand-in for Iron's Spells' MagicData (mana, cooldowns, recasts and casting state of a player or casting mob).
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerCooldowns;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.NeutralWizard;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class MagicData {
    /**
     * Magic data is held in this weak map keyed by entity, while Iron's Spells stores it as a data
     * attachment on the entity.
     */
    static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();
    private final LivingEntity owner;
    private final PlayerCooldowns cooldowns = new PlayerCooldowns();
    private final PlayerRecasts recasts = new PlayerRecasts();
    private float mana = -1;
    private SpellData castingSpell;
    private CastSource castSource;
    private ICastData additionalCastData;
    int castDuration;
    int castDurationRemaining;

    public MagicData(LivingEntity owner) {
        this.owner = owner;
    }

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return entity instanceof NeutralWizard wizard ? wizard.getMagicData() : DATA.computeIfAbsent(entity, MagicData::new);
    }

    public float getMana() {
        if (mana < 0) {
            AttributeInstance max = owner.getAttribute(AttributeRegistry.MAX_MANA);
            mana = max == null ? 100 : (float) max.getValue();
        }
        return mana;
    }

    public void setMana(float mana) {
        this.mana = mana;
    }

    public PlayerCooldowns getPlayerCooldowns() {
        return cooldowns;
    }

    public PlayerRecasts getPlayerRecasts() {
        return recasts;
    }

    public ICastData getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(ICastData data) {
        additionalCastData = data;
    }

    public boolean isCasting() {
        return castingSpell != null;
    }

    public SpellData getCastingSpell() {
        return castingSpell;
    }

    public CastSource getCastSource() {
        return castSource;
    }

    public float getCastCompletionPercent() {
        return castDuration == 0 ? 1 : 1 - castDurationRemaining / (float) castDuration;
    }

    public void initiateCast(AbstractSpell spell, int level, int duration, CastSource source) {
        castingSpell = new SpellData(spell, level);
        castSource = source;
        castDuration = castDurationRemaining = duration;
    }

    public boolean tickCast() {
        return --castDurationRemaining <= 0;
    }

    public void resetCastingState() {
        castingSpell = null;
        additionalCastData = null;
        castDuration = castDurationRemaining = 0;
    }
}
