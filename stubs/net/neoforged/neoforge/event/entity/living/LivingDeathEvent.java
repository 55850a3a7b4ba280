// Stand-in for NeoForge's LivingDeathEvent (posted by LivingEntity on death).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public class LivingDeathEvent extends Event {
    private final LivingEntity entity;

    /**
     * Drops the source, so there is no getSource as in NeoForge.
     */
    public LivingDeathEvent(LivingEntity entity, DamageSource source) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
