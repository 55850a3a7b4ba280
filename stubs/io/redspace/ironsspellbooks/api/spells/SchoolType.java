// Stand-in for Iron's Spells' SchoolType (a school's power and resist attributes and damage type).
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class SchoolType {
    public final Holder<Attribute> powerAttribute;
    public final Holder<Attribute> resistanceAttribute;
    public final ResourceKey<DamageType> damageType;

    /**
     * The id, focus tag, display name and default cast sound are dropped, while Iron's Spells
     * keeps them with getters.
     */
    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, Holder<Attribute> powerAttribute,
                      Holder<Attribute> resistanceAttribute, Holder<SoundEvent> defaultCastSound, ResourceKey<DamageType> damageType) {
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.damageType = damageType;
    }
}
