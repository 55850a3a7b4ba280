/*
 * Renders the rift as a camera-facing vortex tinted from the entity's packed RGB color. Alpha and
 * size oscillate with age, and every layer rotates by its own multiple of one shared spin angle.
 * render sets up the pose and calls drawDisc and drawRing, which both emit quads through vertex
 * into a single translucent emissive buffer built from one captured matrix.
 */
package dev.dalvadex.leylines.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.dalvadex.leylines.entity.LeyRiftEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * A spinning vortex drawn with camera-facing emissive geometry: three counter-rotating discs
 * (dim outer shell, colored middle layer, hot white core) plus a ring, tinted with the
 * rift's color.
 */
public class LeyRiftRenderer extends EntityRenderer<LeyRiftEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation
            .withDefaultNamespace("textures/particle/glow.png");

    /**
     * Each segment spans 9 degrees; at 4 vertices per segment, the three discs and the ring emit
     * 640 vertices per frame.
     */
    private static final int SEGMENTS = 40;

    public LeyRiftRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(LeyRiftEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        float age = entity.tickCount + partialTick;
        int color = entity.getColor();
        // Unpacks 0xRRGGBB and ignores any alpha byte; for example, 0xFF8000 gives r 1.0, g about
        // 0.50 and b 0.
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        // Gentle breathing so the vortex feels alive.
        float pulse = 0.55f + 0.15f * Mth.sin(age * 0.15f);
        // Spin in radians at 0.04 per tick, so one full turn of the shell takes about 157 ticks.
        float spin = age * 0.04f;

        poseStack.pushPose();
        // Raises the vortex centre 1.2 blocks above the entity origin before billboarding.
        poseStack.translate(0.0, 1.2, 0.0);
        // Billboard to the camera.
        poseStack.mulPose(entityRenderDispatcher.cameraOrientation());
        // Size wobbles between 1.77 and 1.93 over about 52 ticks; it is applied before the matrix
        // is captured, so every layer scales with it.
        float size = 1.85f + 0.08f * Mth.sin(age * 0.12f);
        poseStack.scale(size, size, size);
        Matrix4f mat = poseStack.last().pose();
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        // Far layer: dim tinted shell (spins slowly).
        drawDisc(consumer, mat, packedLight, 1.0f, r * 0.45f, g * 0.45f, b * 0.7f,
                pulse * 0.35f, spin);
        // Mid layer: colored swirl (counter-rotation against the shell).
        drawDisc(consumer, mat, packedLight, 0.72f, r, g, b, pulse * 0.75f, -spin * 0.6f);
        // Hot white-blue core.
        drawDisc(consumer, mat, packedLight, 0.38f, 0.95f, 0.85f, 1.0f, pulse * 0.9f, spin * 1.4f);
        // Ring tying the layers together.
        drawRing(consumer, mat, packedLight, 0.88f, 0.98f, r, g, b, pulse * 0.85f, spin * 0.5f);
        // Popped before super.render, so the base renderer works in the unbillboarded pose.
        poseStack.popPose();

        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Builds a fan of SEGMENTS wedges. The centre vertex carries alpha a and the rim vertices
     * carry 0, so each disc fades toward its edge. UVs map position into the texture around
     * 0.5,0.5, so a radius-1 disc reaches the texture edge while smaller discs sample only its
     * middle.
     */
    private static void drawDisc(VertexConsumer consumer, Matrix4f mat, int packedLight,
            float radius, float r, float g, float b, float a, float angleOffset) {
        for (int i = 0; i < SEGMENTS; i++) {
            // Adding angleOffset to both edges rotates the whole layer without changing its shape;
            // the sign of the offset passed in sets the spin direction.
            float a0 = angleOffset + (float) (Math.PI * 2.0) * i / SEGMENTS;
            float a1 = angleOffset + (float) (Math.PI * 2.0) * (i + 1) / SEGMENTS;
            float x0 = Mth.cos(a0) * radius;
            float y0 = Mth.sin(a0) * radius;
            float x1 = Mth.cos(a1) * radius;
            float y1 = Mth.sin(a1) * radius;
            vertex(consumer, mat, 0.0f, 0.0f, packedLight, r, g, b, a, 0.5f, 0.5f);
            vertex(consumer, mat, x0, y0, packedLight, r, g, b, 0.0f, 0.5f + x0 * 0.5f, 0.5f + y0 * 0.5f);
            vertex(consumer, mat, x1, y1, packedLight, r, g, b, 0.0f, 0.5f + x1 * 0.5f, 0.5f + y1 * 0.5f);
            // The last rim vertex is doubled, so each wedge fills one quad.
            vertex(consumer, mat, x1, y1, packedLight, r, g, b, 0.0f, 0.5f + x1 * 0.5f, 0.5f + y1 * 0.5f);
        }
    }

    /**
     * Draws an annulus between innerR and outerR, one quad per segment. Alpha falls from 0.7a on
     * the inner edge to 0 on the outer edge, and UV stays fixed at the texture centre.
     */
    private static void drawRing(VertexConsumer consumer, Matrix4f mat, int packedLight,
            float innerR, float outerR, float r, float g, float b, float a, float angleOffset) {
        for (int i = 0; i < SEGMENTS; i++) {
            float a0 = angleOffset + (float) (Math.PI * 2.0) * i / SEGMENTS;
            float a1 = angleOffset + (float) (Math.PI * 2.0) * (i + 1) / SEGMENTS;
            float ix0 = Mth.cos(a0) * innerR;
            float iy0 = Mth.sin(a0) * innerR;
            float ix1 = Mth.cos(a1) * innerR;
            float iy1 = Mth.sin(a1) * innerR;
            float ox0 = Mth.cos(a0) * outerR;
            float oy0 = Mth.sin(a0) * outerR;
            float ox1 = Mth.cos(a1) * outerR;
            float oy1 = Mth.sin(a1) * outerR;
            // One quad per segment; the ring's inner edge is dimmed to 70% of the passed alpha.
            vertex(consumer, mat, ix0, iy0, packedLight, r, g, b, a * 0.7f, 0.5f, 0.5f);
            // Outer vertices listed in the same angular order as the inner ones, keeping the
            // quad's winding consistent with the inner pair.
            vertex(consumer, mat, ox0, oy0, packedLight, r, g, b, 0.0f, 0.5f, 0.5f);
            vertex(consumer, mat, ox1, oy1, packedLight, r, g, b, 0.0f, 0.5f, 0.5f);
            vertex(consumer, mat, ix1, iy1, packedLight, r, g, b, a * 0.7f, 0.5f, 0.5f);
        }
    }

    /**
     * Uses the entity's packed light rather than a fixed value; the +Z normal faces the camera
     * once the billboard rotation is applied.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f mat, float x, float y, int packedLight,
            float r, float g, float b, float a, float u, float v) {
        consumer.addVertex(mat, x, y, 0.0f).setColor(r, g, b, a).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(0.0f, 0.0f, 1.0f);
    }

    @Override
    public ResourceLocation getTextureLocation(LeyRiftEntity entity) {
        return TEXTURE;
    }
}
