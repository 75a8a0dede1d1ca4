// Stand-in for the game's GameRenderer: the main camera, and the shader names it hands to RenderSystem.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() {
        return this.mainCamera;
    }

    public static String m_172811_() {
        return "position_color";
    }
}
