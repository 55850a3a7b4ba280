/*
 * Draws a 1024-block beacon-style beam above each leyline pillar whose block entity reports it
 * should show one, and on the client scatters dust and end-rod particles around the pillar's top.
 * The render method gates both effects on the pillar's own state. The culling overrides
 * (off-screen rendering, a 256-block distance check and a 1024-tall bounding box) keep the beam
 * drawn when the pillar block itself is out of view.
 */
package dev.dalvadex.leylines.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.dalvadex.leylines.blockentity.LeylinePillarBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Renders a tall beam of light and crown particles above leyline pillars that show a beam.
 */
public class LeylinePillarRenderer implements BlockEntityRenderer<LeylinePillarBlockEntity> {
    private static final int LEY_BEAM_COLOR = 0xFFFF4AD6;

    private static final DustParticleOptions MOTE = new DustParticleOptions(new Vector3f(0.85F, 0.35F, 0.95F), 1.1F);
    private static final DustParticleOptions MOTE_BRIGHT = new DustParticleOptions(new Vector3f(1.0F, 0.7F, 1.0F), 0.85F);

    public LeylinePillarRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(LeylinePillarBlockEntity pillar, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        // Nothing is drawn and no particles spawn when the pillar hides its beam or is not yet in
        // a level.
        if (!pillar.shouldShowBeam() || pillar.getLevel() == null) {
            return;
        }

        Level level = pillar.getLevel();
        long gameTime = level.getGameTime();
        // Arguments follow the vanilla beacon call: texture scale 1, vertical offset 0, height
        // 1024 blocks, the packed ley colour, then the inner beam radius 0.22 and the outer glow
        // radius 0.28.
        BeaconRenderer.renderBeaconBeam(
                poseStack,
                buffer,
                BeaconRenderer.BEAM_LOCATION,
                partialTick,
                1.0F,
                gameTime,
                0,
                1024,
                LEY_BEAM_COLOR,
                0.22F,
                0.28F
        );

        // render runs once per frame, so particles spawn only when the pillar's
        // tryConsumeCrownMoteTick accepts this game time, and only in a client-side level.
        if (level.isClientSide && pillar.tryConsumeCrownMoteTick(gameTime)) {
            spawnCrownMotes(level, pillar.getBlockPos());
        }
    }

    /**
     * The centre is the middle of the block, 0.05 above its top face. Each call adds two motes
     * offset up to ±0.275 horizontally and 0 to 0.35 upward, drifting up at 0.02 to 0.05. With a
     * 35% chance it also adds a bright mote and an end-rod spark straight above the centre.
     */
    private static void spawnCrownMotes(Level level, BlockPos pos) {
        RandomSource random = level.getRandom();
        double cx = pos.getX() + 0.5;
        double cy = pos.getY() + 1.05;
        double cz = pos.getZ() + 0.5;

        for (int i = 0; i < 2; i++) {
            double ox = (random.nextDouble() - 0.5) * 0.55;
            double oz = (random.nextDouble() - 0.5) * 0.55;
            double oy = random.nextDouble() * 0.35;
            level.addParticle(MOTE, cx + ox, cy + oy, cz + oz,
                    (random.nextDouble() - 0.5) * 0.01,
                    0.02 + random.nextDouble() * 0.03,
                    (random.nextDouble() - 0.5) * 0.01);
        }

        if (random.nextFloat() < 0.35F) {
            level.addParticle(MOTE_BRIGHT, cx, cy + 0.15, cz, 0.0, 0.04, 0.0);
            level.addParticle(ParticleTypes.END_ROD, cx, cy + 0.2, cz,
                    (random.nextDouble() - 0.5) * 0.02,
                    0.05,
                    (random.nextDouble() - 0.5) * 0.02);
        }
    }

    /**
     * Returning true keeps the beam from being dropped when the pillar block itself is out of
     * view.
     */
    @Override
    public boolean shouldRenderOffScreen(LeylinePillarBlockEntity pillar) {
        return true;
    }

    public int getViewDistance() {
        return 256;
    }

    @Override
    public boolean shouldRender(LeylinePillarBlockEntity pillar, Vec3 cameraPos) {
        // Distance is measured from the block's centre, and closerThan is strict, so pillars 256
        // or more blocks from the camera are not rendered.
        return Vec3.atCenterOf(pillar.getBlockPos()).closerThan(cameraPos, getViewDistance());
    }

    @Override
    public AABB getRenderBoundingBox(LeylinePillarBlockEntity pillar) {
        // The box spans the pillar's 1x1 column from its base up 1024 blocks, matching the beam
        // height, so culling sees the whole beam.
        BlockPos pos = pillar.getBlockPos();
        return new AABB(
                pos.getX(), pos.getY(), pos.getZ(),
                pos.getX() + 1.0, pos.getY() + 1024.0, pos.getZ() + 1.0
        );
    }
}
