// Stand-in for Minecraft's HumanoidModel: head, body, arms and legs, each drawn in turn.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart("head");
    public final ModelPart body = new ModelPart("body");
    public final ModelPart rightArm = new ModelPart("right_arm");
    public final ModelPart leftArm = new ModelPart("left_arm");
    public final ModelPart rightLeg = new ModelPart("right_leg");
    public final ModelPart leftLeg = new ModelPart("left_leg");

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {
        // Only six parts here; the game's model also draws a hat part.
        for (ModelPart part : List.of(head, body, rightArm, leftArm, rightLeg, leftLeg)) {
            part.render(pose, buffer, light, overlay, colour);
        }
    }
}
