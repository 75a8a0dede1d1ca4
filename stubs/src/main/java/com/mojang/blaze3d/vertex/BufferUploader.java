// Stand-in for the game's BufferUploader: drawing a finished batch prints its quads.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private BufferUploader() {
    }

    public static void m_231202_(BufferBuilder buffer) {
        buffer.draw();
    }
}
