// Stand-in for Mojang's blaze3d RenderTarget: plain members the demo calls, nothing simulated.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
