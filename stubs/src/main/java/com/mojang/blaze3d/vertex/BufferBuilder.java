// Stand-in for the game's BufferBuilder: an untextured vertex batch begun and ended by the caller.
package com.mojang.blaze3d.vertex;

public class BufferBuilder extends VertexConsumer {
    public BufferBuilder() {
        super(null);
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }

    public BufferBuilder m_231175_() {
        return this;
    }
}
