/*
 * Gives the scarlet aspen sapling a tree grower keyed to a configured feature in the "leylines"
 * namespace. It has only the normal single-sapling tree set, with no mega-tree variant and no
 * flower variant. The feature itself must exist in the configured-feature registry under that key
 * for growth to produce a tree.
 */
package dev.dalvadex.leylines.worldgen;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/** Shared {@link TreeGrower} definitions. */
public final class ModTreeGrowers {
    /**
     * The key only names the feature. It is looked up in the registry when a sapling actually
     * grows.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> SCARLET_ASPEN = ResourceKey.create(
            Registries.CONFIGURED_FEATURE,
            ResourceLocation.fromNamespaceAndPath("leylines", "scarlet_aspen"));

    public static final TreeGrower SCARLET_ASPEN_GROWER = new TreeGrower(
            "scarlet_aspen",
            Optional.empty(),
            Optional.of(SCARLET_ASPEN),
            Optional.empty());

    private ModTreeGrowers() {
    }
}
