/*
 * Holds only a key naming the leylines:ley_magic damage type; nothing here creates the entry, so
 * the key resolves only when that id exists in the damage type registry.
 */
package dev.dalvadex.leylines.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class LeyDamageTypes {
    private LeyDamageTypes() {}

    public static final ResourceKey<DamageType> LEY_MAGIC = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("leylines", "ley_magic")
    );
}
