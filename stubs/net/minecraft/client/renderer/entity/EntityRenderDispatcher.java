// Stand-in for Minecraft's EntityRenderDispatcher (a fixed camera).
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /**
     * Identity rotation here, while Minecraft returns the camera's.
     */
    public Quaternionf cameraOrientation() {
        return new Quaternionf();
    }
}
