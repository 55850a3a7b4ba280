package dev.dalvadex.leylines.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.dalvadex.leylines.entity.LeyPortalEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * Client-side render of the Ley-Portal: a pulsing vertical disc with a brighter ring around
 * its rim, drawn in dimmer colors while the portal is not connected.
 */
public class LeyPortalRenderer extends EntityRenderer<LeyPortalEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation
            .withDefaultNamespace("textures/particle/glow.png");

    private static final int SEGMENTS = 28;

    public LeyPortalRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(LeyPortalEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        float age = entity.tickCount + partialTick;
        // Alpha pulse oscillates between 0.55 and 0.85.
        float pulse = 0.70f + 0.15f * Mth.sin(age * 0.2f);
        boolean connected = entity.isConnected();
        float r = connected ? 0.72f : 0.45f;
        float g = connected ? 0.40f : 0.25f;
        float b = connected ? 0.98f : 0.70f;

        poseStack.pushPose();
        // The disc is centered 1 block above the entity origin, and the scale below makes it 2.7
        // wide by 4 tall.
        poseStack.translate(0.0, 1.0, 0.0);
        poseStack.mulPose(Axis.YP.rotationDegrees(-entity.getYRot()));
        // Taller than wide, like a doorway.
        poseStack.scale(1.35f, 2.0f, 1.35f);
        // A bright inner disc nested inside a dimmer outer halo, plus a rim ring.
        Matrix4f mat = poseStack.last().pose();
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        // The outer disc uses the connection-dependent tint; the inner disc is always near-white.
        drawDisc(consumer, mat, packedLight, 1.0f, r, g, b, pulse * 0.45f);
        drawDisc(consumer, mat, packedLight, 0.65f, 0.90f, 0.75f, 1.0f, pulse * 0.7f);
        drawRing(consumer, mat, packedLight, 0.85f, 1.0f, r, g, b, pulse);
        poseStack.popPose();

        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private static void drawDisc(VertexConsumer consumer, Matrix4f mat, int packedLight,
            float radius, float r, float g, float b, float a) {
        for (int i = 0; i < SEGMENTS; i++) {
            float a0 = (float) (Math.PI * 2.0) * i / SEGMENTS;
            float a1 = (float) (Math.PI * 2.0) * (i + 1) / SEGMENTS;
            float x0 = Mth.cos(a0) * radius;
            float y0 = Mth.sin(a0) * radius;
            float x1 = Mth.cos(a1) * radius;
            float y1 = Mth.sin(a1) * radius;
            // One wedge per quad, its last rim vertex doubled: the centre vertex carries alpha and
            // the rim vertices are 0, so each disc fades out toward its edge.
            vertex(consumer, mat, 0.0f, 0.0f, packedLight, r, g, b, a);
            vertex(consumer, mat, x0, y0, packedLight, r, g, b, 0.0f);
            vertex(consumer, mat, x1, y1, packedLight, r, g, b, 0.0f);
            vertex(consumer, mat, x1, y1, packedLight, r, g, b, 0.0f);
        }
    }

    private static void drawRing(VertexConsumer consumer, Matrix4f mat, int packedLight,
            float innerR, float outerR, float r, float g, float b, float a) {
        for (int i = 0; i < SEGMENTS; i++) {
            float a0 = (float) (Math.PI * 2.0) * i / SEGMENTS;
            float a1 = (float) (Math.PI * 2.0) * (i + 1) / SEGMENTS;
            float ix0 = Mth.cos(a0) * innerR;
            float iy0 = Mth.sin(a0) * innerR;
            float ix1 = Mth.cos(a1) * innerR;
            float iy1 = Mth.sin(a1) * innerR;
            float ox0 = Mth.cos(a0) * outerR;
            float oy0 = Mth.sin(a0) * outerR;
            float ox1 = Mth.cos(a1) * outerR;
            float oy1 = Mth.sin(a1) * outerR;
            // One quad per segment; the inner edge is opaque and the outer edge transparent, so
            // the ring fades outward.
            vertex(consumer, mat, ix0, iy0, packedLight, r, g, b, a);
            vertex(consumer, mat, ox0, oy0, packedLight, r, g, b, 0.0f);
            vertex(consumer, mat, ox1, oy1, packedLight, r, g, b, 0.0f);
            vertex(consumer, mat, ix1, iy1, packedLight, r, g, b, a);
        }
    }

    private static void vertex(VertexConsumer consumer, Matrix4f mat, float x, float y, int packedLight,
            float r, float g, float b, float a) {
        // Every vertex samples the texture centre, so the glow texture supplies only a flat value,
        // not a shape.
        consumer.addVertex(mat, x, y, 0.0f).setColor(r, g, b, a).setUv(0.5f, 0.5f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(0.0f, 0.0f, 1.0f);
    }

    @Override
    public ResourceLocation getTextureLocation(LeyPortalEntity entity) {
        return TEXTURE;
    }
}
