// Stand-in for Minecraft's VertexFormat: a named vertex layout.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode { QUADS }
}
