/*
 * Draws a beam from the entity's origin along its stored yaw and pitch, out to its stored
 * distance. The beam is built from three layered pairs of crossed quads on the beacon beam texture
 * at full brightness. Opacity and width both shrink as the entity ages toward LIFETIME.
 */
package dev.dalvadex.leylines.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.dalvadex.leylines.entity.LeyLaserVisualEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/** Crossed emissive laser ribbons that fade out over a short lifetime. */
public class LeyLaserRenderer extends EntityRenderer<LeyLaserVisualEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation
            .withDefaultNamespace("textures/entity/beacon_beam.png");

    public LeyLaserRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(LeyLaserVisualEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        // Runs from 0 at spawn to 1 at LIFETIME, interpolated between ticks; with LIFETIME 10,
        // tick 5 and partialTick 0.5 give 0.55, so alpha is 0.45.
        float life = (entity.tickCount + partialTick) / LeyLaserVisualEntity.LIFETIME;
        float alpha = Mth.clamp(1.0f - life, 0.0f, 1.0f);
        // Floored at 0.25 blocks, so a zero-distance beam still shows a stub.
        float distance = Math.max(0.25f, entity.distance);
        // The beam narrows slightly as it fades.
        float width = 0.22f * (0.75f + 0.25f * alpha);

        poseStack.pushPose();
        // Yaw is applied first and pitch second, so pitch tilts within the yawed frame; the beam
        // then runs along local +Z.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entity.beamYaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(entity.beamPitch));
        Matrix4f mat = poseStack.last().pose();
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        // Core, glow and haze layers: widths of 0.35, 1 and 1.7 times width, with alpha scaled by
        // 1, 0.55 and 0.22.
        crossedBeam(consumer, mat, distance, width * 0.35f, 0.98f, 0.78f, 1.0f, alpha);
        crossedBeam(consumer, mat, distance, width, 0.72f, 0.28f, 0.95f, alpha * 0.55f);
        crossedBeam(consumer, mat, distance, width * 1.7f, 0.55f, 0.2f, 0.9f, alpha * 0.22f);
        // Popped before super.render, so the base renderer sees the untransformed pose.
        poseStack.popPose();

        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Emits two quads, one flat in the XZ plane and one upright in YZ, so the beam is visible from
     * any side; each spans twice halfWidth.
     */
    private static void crossedBeam(VertexConsumer consumer, Matrix4f mat, float length, float halfWidth,
            float r, float g, float b, float a) {
        vertex(consumer, mat, -halfWidth, 0.0f, 0.0f, r, g, b, a, 0.0f, 0.0f);
        vertex(consumer, mat, halfWidth, 0.0f, 0.0f, r, g, b, a, 1.0f, 0.0f);
        vertex(consumer, mat, halfWidth, 0.0f, length, r, g, b, a, 1.0f, 1.0f);
        vertex(consumer, mat, -halfWidth, 0.0f, length, r, g, b, a, 0.0f, 1.0f);

        vertex(consumer, mat, 0.0f, -halfWidth, 0.0f, r, g, b, a, 0.0f, 0.0f);
        vertex(consumer, mat, 0.0f, halfWidth, 0.0f, r, g, b, a, 1.0f, 0.0f);
        vertex(consumer, mat, 0.0f, halfWidth, length, r, g, b, a, 1.0f, 1.0f);
        vertex(consumer, mat, 0.0f, -halfWidth, length, r, g, b, a, 0.0f, 1.0f);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f mat, float x, float y, float z,
            float r, float g, float b, float a, float u, float v) {
        // Light 0xF000F0 packs maximum block and sky light, so the beam ignores local darkness;
        // the normal is a fixed +Y.
        consumer.addVertex(mat, x, y, z).setColor(r, g, b, a).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(0xF000F0)
                .setNormal(0.0f, 1.0f, 0.0f);
    }

    @Override
    public ResourceLocation getTextureLocation(LeyLaserVisualEntity entity) {
        return TEXTURE;
    }
}
