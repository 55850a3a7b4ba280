// Stand-in for Minecraft's BlockEntityRenderer (with NeoForge's defaults the mod overrides).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay);

    default boolean shouldRenderOffScreen(T blockEntity) {
        return false;
    }

    default boolean shouldRender(T blockEntity, Vec3 cameraPos) {
        return true;
    }

    /**
     * Null in this stub, unlike NeoForge's default, which returns a box around the block.
     */
    default AABB getRenderBoundingBox(T blockEntity) {
        return null;
    }
}
