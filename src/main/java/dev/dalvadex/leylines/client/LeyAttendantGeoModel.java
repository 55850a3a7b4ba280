/*
 * Gives GeckoLib one fixed model, texture and animation file for any LeyAttendantEntity subtype.
 * Every getter ignores the animatable it receives, so all instances share the same look and
 * animations.
 */
package dev.dalvadex.leylines.client;

import dev.dalvadex.leylines.entity.LeyAttendantEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model, texture and animations shared by both nightborn elf types. */
public class LeyAttendantGeoModel<T extends LeyAttendantEntity> extends GeoModel<T> {
    /**
     * Built once and reused for every call, in the leylines namespace.
     */
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("leylines", "geo/nightborn_elf.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("leylines", "textures/entity/nightborn_elf.png");
    private static final ResourceLocation ANIMATIONS =
            ResourceLocation.fromNamespaceAndPath("leylines", "animations/nightborn_elf.animation.json");

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return ANIMATIONS;
    }
}
