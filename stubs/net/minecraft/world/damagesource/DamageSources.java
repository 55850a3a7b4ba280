// Stand-in for Minecraft's DamageSources: sources by damage type key (a type missing from the registry is registered on first use).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
        Registry<DamageType> registry = BuiltInRegistries.registry(Registries.DAMAGE_TYPE);
        DamageType type = registry.get(key.location());
        // A missing type is registered here, unlike Minecraft, whose lookup throws.
        DamageType value = type != null ? type : registry.register(key.location(), new DamageType());
        Holder<DamageType> holder = new Holder<>() {
            public DamageType value() {
                return value;
            }

            public boolean is(ResourceKey<DamageType> other) {
                return other.location().equals(key.location());
            }
        };
        return new DamageSource(holder, entity, entity);
    }

    public DamageSource genericKill() {
        return source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("generic_kill")), null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("mob_attack")), mob);
    }

    public DamageSource playerAttack(Player player) {
        return source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("player_attack")), player);
    }
}
