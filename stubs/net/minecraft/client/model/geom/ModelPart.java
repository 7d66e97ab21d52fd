// Stand-in for Minecraft's ModelPart: one named box, drawn as a single vertex.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    private final String name;

    public ModelPart(String name) {
        this.name = name;
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay) {
        render(pose, buffer, light, overlay, -1);
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {
        // One vertex, ignoring the pose; the game draws each cube's faces.
        buffer.addVertex(0F, 0F, 0F, colour, 0F, 0F, overlay, light, 0F, 1F, 0F);
    }

    @Override
    public String toString() {
        return name;
    }
}
