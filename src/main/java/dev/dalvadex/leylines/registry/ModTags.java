/*
 * Holds the item tag key leylines:ley_crystal; the key only names the tag, and which items belong
 * to it comes from tag data.
 */
package dev.dalvadex.leylines.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModTags {
    public static final TagKey<Item> LEY_CRYSTAL = TagKey.create(
            Registries.ITEM, ResourceLocation.fromNamespaceAndPath("leylines", "ley_crystal"));

    private ModTags() {}
}
