// Stand-in for Iron's Spells' SpellSummonEvent (lets listeners swap the summoned creature).
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public class SpellSummonEvent<T extends Entity> extends Event {
    private final T creature;

    /**
     * The caster, spell id and level are dropped and the creature cannot be replaced, unlike
     * Iron's Spells.
     */
    public SpellSummonEvent(LivingEntity caster, T creature, ResourceLocation spellId, int spellLevel) {
        this.creature = creature;
    }

    public T getCreature() {
        return creature;
    }
}
