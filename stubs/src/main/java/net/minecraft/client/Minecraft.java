// Stand-in for the game's Minecraft client: the client level and player, the camera, the font and the buffers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public Level f_91073_;
    public Player f_91074_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Font f_91062_ = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    /**
     * How far the frame is between two ticks; the host draws on whole ticks.
     */
    private float partialTick;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public RenderBuffers m_91269_() {
        return this.renderBuffers;
    }

    public float m_91296_() {
        return this.partialTick;
    }
}
