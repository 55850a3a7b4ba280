// Stand-in for Iron's Spells' DamageSources (spell damage scaled by the target's school resistance).
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public final class DamageSources {
    public static boolean applyDamage(Entity target, float amount, DamageSource source) {
        if (target instanceof LivingEntity living) {
            for (var school : SchoolRegistry.REGISTRY.entrySet()) {
                AttributeInstance resist = source.is(school.getValue().damageType) ? living.getAttribute(school.getValue().resistanceAttribute) : null;
                if (resist != null) amount *= (float) (2 - resist.getValue());
            }
        }
        return target.hurt(source, amount);
    }
}
