// Stand-in for Iron's Spells' IronsWeaponTier (what ExtendedSwordItem.createAttributes reads).
package io.redspace.ironsspellbooks.item.weapons;

public interface IronsWeaponTier {
    float getAttackDamageBonus();

    float getSpeed();

    AttributeContainer[] getAdditionalAttributes();
}
