// Stand-in for Iron's Spells' ExtendedSwordItem (its main-hand attribute builder).
package io.redspace.ironsspellbooks.api.item.weapons;

import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.item.weapons.IronsWeaponTier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * Only the static attribute builder is kept here, while Iron's Spells' ExtendedSwordItem is itself
 * a sword item class.
 */
public class ExtendedSwordItem {
    public static ItemAttributeModifiers createAttributes(IronsWeaponTier tier) {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, modifier("base_attack_damage", tier.getAttackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, modifier("base_attack_speed", tier.getSpeed(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        for (AttributeContainer extra : tier.getAdditionalAttributes()) {
            builder.add(extra.attribute(), modifier("weapon_bonus", extra.value(), extra.operation()), EquipmentSlotGroup.MAINHAND);
        }
        return builder.build();
    }

    static AttributeModifier modifier(String name, double value, AttributeModifier.Operation operation) {
        return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name), value, operation);
    }
}
