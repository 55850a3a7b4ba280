// Stand-in for Iron's Spells' SchoolRegistry (the school registry and lookup).
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * No built-in schools are declared as entries here, unlike Iron's Spells.
 */
public final class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "schools"));
    public static final Registry<SchoolType> REGISTRY = BuiltInRegistries.registry(SCHOOL_REGISTRY_KEY);

    public static SchoolType getSchool(ResourceLocation id) {
        return REGISTRY.get(id);
    }
}
