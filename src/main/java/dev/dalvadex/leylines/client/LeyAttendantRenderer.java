/*
 * Renders the Ley Attendant through GeckoLib using LeyAttendantGeoModel, scaled to 1.3 times model
 * size with a 0.65-block shadow radius.
 */
package dev.dalvadex.leylines.client;

import dev.dalvadex.leylines.entity.LeyAttendantEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Ley Attendant. */
public class LeyAttendantRenderer<T extends LeyAttendantEntity> extends GeoEntityRenderer<T> {
    public LeyAttendantRenderer(EntityRendererProvider.Context context) {
        super(context, new LeyAttendantGeoModel<>());
        this.shadowRadius = 0.65f;
        this.withScale(1.3f);
    }
}
