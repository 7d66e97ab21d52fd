// Stand-in for Minecraft's DefaultVertexFormat: the entity vertex layout.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity");

    private DefaultVertexFormat() {
    }
}
