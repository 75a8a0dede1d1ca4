// Stand-in for the game's VertexConsumer: collects vertices after the pose matrix and prints each quad when drawn.
package com.mojang.blaze3d.vertex;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    private final ResourceLocation texture;
    private final List<String> vertices = new ArrayList<>();
    private final Vector3f position = new Vector3f();
    private String colour = "";
    private String uv = "";

    public VertexConsumer(ResourceLocation texture) {
        this.texture = texture;
    }

    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        pose.transformPosition(x, y, z, this.position);
        return this;
    }

    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        this.colour = " rgba(" + red + ", " + green + ", " + blue + ", " + alpha + ")";
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        this.uv = String.format(Locale.ROOT, " uv(%.2f, %.2f)", u, v);
        return this;
    }

    /**
     * Overlay, light and normal are ignored in this stub, so they never reach the printed quads;
     * the game's consumer writes them into the vertex.
     */
    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    public VertexConsumer m_85969_(int light) {
        return this;
    }

    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        return this;
    }

    public void m_5752_() {
        this.vertices.add(String.format(Locale.ROOT, " (%.2f, %.2f, %.2f)", this.position.x, this.position.y,
                this.position.z) + this.colour + this.uv);
        this.uv = "";
    }

    /**
     * Prints the collected vertices four to a line, then forgets them. A textured batch names its
     * texture, read from the classpath, with its pixel size.
     */
    public void draw() {
        String head = "quad";
        if (this.texture != null) {
            String path = "/assets/" + this.texture.namespace() + "/" + this.texture.path();
            try (InputStream in = VertexConsumer.class.getResourceAsStream(path)) {
                BufferedImage image = in == null ? null : ImageIO.read(in);
                if (image == null) {
                    throw new IllegalStateException("Missing texture: " + this.texture);
                }
                head += " " + this.texture + " " + image.getWidth() + "x" + image.getHeight();
            } catch (IOException exception) {
                throw new IllegalStateException("Unreadable texture: " + this.texture, exception);
            }
        }
        for (int i = 0; i + 4 <= this.vertices.size(); i += 4) {
            System.out.println(head + String.join("", this.vertices.subList(i, i + 4)));
        }
        this.vertices.clear();
    }
}
