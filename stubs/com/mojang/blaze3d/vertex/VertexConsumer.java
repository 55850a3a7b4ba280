// Stand-in for Minecraft's VertexConsumer: every call does nothing and chains.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) { return this; }

    default VertexConsumer setColor(float r, float g, float b, float a) { return this; }

    default VertexConsumer setUv(float u, float v) { return this; }

    default VertexConsumer setOverlay(int overlay) { return this; }

    default VertexConsumer setLight(int light) { return this; }

    default VertexConsumer setNormal(float x, float y, float z) { return this; }
}
