// Stand-in for Minecraft's PoseStack: the transform stack, carried through the render calls untouched.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
