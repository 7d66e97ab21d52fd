// Stand-in for Minecraft's VertexConsumer: one call a vertex, so a host can record what was drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light,
            float normalX, float normalY, float normalZ);
}
