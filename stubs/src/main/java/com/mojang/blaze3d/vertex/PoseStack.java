// Stand-in for the game's PoseStack: a stack of pose and normal matrices (JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() {
        Pose last = this.poses.peek();
        this.poses.push(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    public void m_85849_() {
        this.poses.pop();
    }

    public void m_85837_(double x, double y, double z) {
        this.poses.peek().pose.translate((float) x, (float) y, (float) z);
    }

    public void m_252781_(Quaternionf rotation) {
        this.poses.peek().pose.rotate(rotation);
        this.poses.peek().normal.rotate(rotation);
    }

    /**
     * Scales only the pose matrix, whereas the game's PoseStack also adjusts the normal matrix for
     * the scale.
     */
    public void m_85841_(float x, float y, float z) {
        this.poses.peek().pose.scale(x, y, z);
    }

    public Pose m_85850_() {
        return this.poses.peek();
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() {
            return this.pose;
        }

        public Matrix3f m_252943_() {
            return this.normal;
        }
    }
}
