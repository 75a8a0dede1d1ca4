// Stand-in for the game's Camera: a position and the rotation toward its look direction (JOML).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private static final double EYE_HEIGHT = 1.62;
    private Vec3 position = new Vec3(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    /**
     * Puts the camera at the entity's eyes; the rotation turns +Z to its facing.
     */
    public void setup(Entity entity) {
        this.position = new Vec3(entity.m_20185_(), entity.m_20186_() + EYE_HEIGHT, entity.m_20189_());
        this.rotation.rotationYXZ((float) Math.toRadians(-entity.m_146908_()), (float) Math.toRadians(entity.m_146909_()), 0.0F);
    }

    public Vec3 m_90583_() {
        return this.position;
    }

    public Quaternionf m_253121_() {
        return this.rotation;
    }
}
