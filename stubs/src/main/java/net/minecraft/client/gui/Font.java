// Stand-in for the game's Font: text width, and text lines queued into a buffer source to be printed.
package net.minecraft.client.gui;

import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public class Font {
    /**
     * Width of one glyph with its spacing, in pixels.
     */
    private static final int GLYPH_WIDTH = 6;

    public int m_92895_(String text) {
        return text.length() * GLYPH_WIDTH;
    }

    public int m_271703_(String text, float x, float y, int colour, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        ((MultiBufferSource.BufferSource) buffers).addText(
                String.format(Locale.ROOT, "text \"%s\" %.2f %.2f %08X", text, x, y, colour));
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode {
        NORMAL
    }
}
