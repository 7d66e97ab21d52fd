// Stand-in for Minecraft's Model: something that draws itself into a buffer.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public abstract class Model {
    public abstract void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour);
}
