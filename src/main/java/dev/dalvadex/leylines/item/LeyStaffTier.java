package dev.dalvadex.leylines.item;

import dev.dalvadex.leylines.registry.LeyAttributeRegistry;

import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.item.weapons.IronsWeaponTier;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Weapon tiers for Ley staves: attack damage bonus, attack speed modifier and extra attributes
 * applied while the staff is held.
 */
public enum LeyStaffTier implements IronsWeaponTier {
    // 3 bonus damage, -3 attack speed, +10% Ley spell power.
    LEY_STAFF(3, -3, new AttributeContainer(LeyAttributeRegistry.LEY_SPELL_POWER, 0.10,
            AttributeModifier.Operation.ADD_MULTIPLIED_BASE));

    /**
     * Attack damage is added on top of the item's base; speed is a modifier added to attack speed,
     * so -3 slows it.
     */
    private final float damage;
    private final float speed;
    /**
     * Varargs, so a tier with no extra attributes gets an empty array, not null.
     */
    private final AttributeContainer[] attributes;

    LeyStaffTier(float damage, float speed, AttributeContainer... attributes) {
        this.damage = damage;
        this.speed = speed;
        this.attributes = attributes;
    }

    @Override
    public float getAttackDamageBonus() {
        return damage;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public AttributeContainer[] getAdditionalAttributes() {
        // Returns the same array each time, so a caller that writes to it changes the tier for
        // everyone.
        return attributes;
    }
}
