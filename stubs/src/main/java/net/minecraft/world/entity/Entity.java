// Stand-in for the game's Entity: a named thing with a level, a position and a facing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final String name;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    public Entity(String name) {
        this.name = name;
    }

    /**
     * Puts the entity at x y z in level, moving it from the entity list of its old level.
     */
    public void moveTo(Level level, double x, double y, double z) {
        if (this.level != level) {
            if (this.level != null) {
                this.level.entities.remove(this);
            }
            level.entities.add(this);
            this.level = level;
        }
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Level m_9236_() {
        return this.level;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    protected int permissionLevel() {
        return 0;
    }

    public boolean m_20310_(int level) {
        return permissionLevel() >= level;
    }

    /**
     * The direction the entity faces: yRot 0 looks toward +Z, a positive xRot looks down.
     */
    public Vec3 m_20252_(float partialTick) {
        double yaw = Math.toRadians(this.yRot);
        double pitch = Math.toRadians(this.xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_146870_() {
        if (this.level != null && this.level.entities.remove(this)) {
            System.out.println(this.name + " removed");
        }
    }
}
