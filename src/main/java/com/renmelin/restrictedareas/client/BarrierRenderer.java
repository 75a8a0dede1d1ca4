/*
 * Draws closed barrier regions on the client as translucent red walls with a lock icon and a name
 * label. render is called on each RenderLevelStageEvent and acts at only one stage. At that stage
 * it reads the region snapshot held by ClientRegionStore. For each closed region in the camera's
 * dimension and within 256 blocks horizontally, it calls drawWalls and then drawLabel. Both work
 * in camera-relative coordinates and use effectiveBaseY, so the walls' fade band and the label
 * share one base height.
 */
package com.renmelin.restrictedareas.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.renmelin.restrictedareas.RestrictedAreas;
import com.renmelin.restrictedareas.data.BarrierRegion;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class BarrierRenderer {
    /**
     * Texture under the mod's namespace; drawLock maps the whole of it onto the lock quad.
     */
    private static final ResourceLocation LOCK = new ResourceLocation(RestrictedAreas.MOD_ID, "textures/gui/lock.png");
    /**
     * Compared against a squared distance, so no square root is needed; a region is in range when
     * its nearest horizontal edge is within 256 blocks.
     */
    private static final double MAX_DISTANCE_SQUARED = 256.0 * 256.0;

    private BarrierRenderer() {
    }

    public static void render(RenderLevelStageEvent event) {
        // Every other stage the event fires for returns here, so each region is drawn once per
        // frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Both fields are dereferenced below, f_91073_ for the dimension check and heights and
        // f_91074_ for the look vector, so nothing is drawn while either is null.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        Camera camera = minecraft.f_91063_.m_109153_();
        Vec3 cameraPos = camera.m_90583_();
        for (BarrierRegion region : ClientRegionStore.all()) {
            if (!region.closed() || !region.dimension().equals(minecraft.f_91073_.m_46472_())) {
                continue;
            }
            // Example: with the camera at x 300 and a region spanning x 0 to 9, the edge is at 10
            // and dx is 290. Its square, 84100, exceeds 65536, so the region is skipped.
            if (horizontalDistanceToRegionSquared(cameraPos, region) > MAX_DISTANCE_SQUARED) {
                continue;
            }
            drawWalls(event.getPoseStack(), cameraPos, region, minecraft);
            drawLabel(event.getPoseStack(), camera, region, minecraft);
        }
    }

    /**
     * Builds eight quads in one QUADS batch. Four sides have an even alpha of 118 from the level's
     * m_141937_ height up to the base. Four more fade from 118 at the base to 0 at the top. The
     * max corners add 1 because the block at coordinate n spans n to n+1.
     */
    private static void drawWalls(PoseStack poseStack, Vec3 camera, BarrierRegion region, Minecraft minecraft) {
        float minX = (float) (region.min().m_123341_() - camera.f_82479_);
        int baseY = effectiveBaseY(region, minecraft);
        float floorY = (float) (minecraft.f_91073_.m_141937_() - camera.f_82480_);
        float wallBottomY = (float) (baseY - camera.f_82480_);
        float minZ = (float) (region.min().m_123343_() - camera.f_82481_);
        float maxX = (float) (region.max().m_123341_() + 1.0 - camera.f_82479_);
        // The fading band is 32 blocks tall, but it is cut off at the level's m_151558_ value.
        float topY = (float) (Math.min(baseY + 32, minecraft.f_91073_.m_151558_()) - camera.f_82480_);
        float maxZ = (float) (region.max().m_123343_() + 1.0 - camera.f_82481_);

        var matrix = poseStack.m_85850_().m_252922_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Culling is off so each quad shows from both sides, whether the camera is outside the
        // region or inside it.
        RenderSystem.disableCull();
        // Transparent overlay: depth-test so it does NOT show through terrain,
        // but don't write depth so it doesn't block further translucent stuff.
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Each call draws one side; with culling off, the corner order only decides which vertical
        // edge is first.
        wall(builder, matrix, minX, floorY, minZ, maxX, wallBottomY, minZ, 118, 118);
        wall(builder, matrix, maxX, floorY, maxZ, minX, wallBottomY, maxZ, 118, 118);
        wall(builder, matrix, minX, floorY, maxZ, minX, wallBottomY, minZ, 118, 118);
        wall(builder, matrix, maxX, floorY, minZ, maxX, wallBottomY, maxZ, 118, 118);

        wall(builder, matrix, minX, wallBottomY, minZ, maxX, topY, minZ, 118, 0);
        wall(builder, matrix, maxX, wallBottomY, maxZ, minX, topY, maxZ, 118, 0);
        wall(builder, matrix, minX, wallBottomY, maxZ, minX, topY, minZ, 118, 0);
        wall(builder, matrix, maxX, wallBottomY, minZ, maxX, topY, maxZ, 118, 0);

        // Draws the batch; the lines after it undo the depth-mask, culling and blend changes made
        // above.
        BufferUploader.m_231202_(builder.m_231175_());
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Emits one quad from the vertical edge at (x1, z1) to the one at (x2, z2), spanning y1 to y2,
     * in a fixed red tint. The lower corners take bottomAlpha and the upper corners topAlpha, so
     * the alpha is interpolated up the face.
     */
    private static void wall(
            BufferBuilder builder,
            Matrix4f matrix,
            float x1,
            float y1,
            float z1,
            float x2,
            float y2,
            float z2,
            int bottomAlpha,
            int topAlpha
    ) {
        int red = 255;
        int green = 42;
        int blue = 55;
        builder.m_252986_(matrix, x1, y1, z1).m_6122_(red, green, blue, bottomAlpha).m_5752_();
        builder.m_252986_(matrix, x2, y1, z2).m_6122_(red, green, blue, bottomAlpha).m_5752_();
        builder.m_252986_(matrix, x2, y2, z2).m_6122_(red, green, blue, topAlpha).m_5752_();
        builder.m_252986_(matrix, x1, y2, z1).m_6122_(red, green, blue, topAlpha).m_5752_();
    }

    /**
     * Places the lock and text on the wall facing the camera, turned toward the viewer and scaled
     * with distance. The lock and both lines are queued into one buffer source and drawn before
     * the pose is restored.
     */
    private static void drawLabel(PoseStack poseStack, Camera camera, BarrierRegion region, Minecraft minecraft) {
        Vec3 cameraPos = camera.m_90583_();
        Vec3 labelPosition = labelPositionOnFacingWall(region, cameraPos, minecraft);
        double distance = cameraPos.m_82554_(labelPosition);
        // This is distance times 0.001, clamped to 0.06 to 0.18. At 100 blocks the scale is 0.1.
        // At 20 blocks the raw 0.02 is raised to 0.06, and at 300 blocks the raw 0.3 is cut to
        // 0.18.
        float scale = (float) Math.max(0.06, Math.min(0.18, distance * 0.001));
        // Paired with m_85849_ at the end, so the offset, rotation and scale below apply to this
        // label only.
        poseStack.m_85836_();
        poseStack.m_85837_(
                labelPosition.f_82479_ - cameraPos.f_82479_,
                labelPosition.f_82480_ - cameraPos.f_82480_,
                labelPosition.f_82481_ - cameraPos.f_82481_
        );
        // Turns the label by the camera's rotation so it faces the viewer from any angle.
        poseStack.m_252781_(camera.m_253121_());
        // Negative X and Y scales flip those axes, so a lower y below is drawn higher. The lock,
        // from y -20 to 16, sits above the name at 20 and the legend at 31.
        poseStack.m_85841_(-scale, -scale, scale);

        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        drawLock(poseStack, buffers);

        Font font = minecraft.f_91062_;
        // Shifting left by half the text width centers each line on x 0, under the lock.
        float nameX = -font.m_92895_(region.name()) / 2.0F;
        font.m_271703_(
                region.name(),
                nameX,
                20.0F,
                0xFFFFFFFF,
                false,
                poseStack.m_85850_().m_252922_(),
                buffers,
                Font.DisplayMode.NORMAL,
                0x66000000,
                15728880
        );

        // An empty legend draws no second line.
        if (!region.legend().isEmpty()) {
            float lineX = -font.m_92895_(region.legend()) / 2.0F;
            font.m_271703_(
                    region.legend(),
                    lineX,
                    31.0F,
                    0xFFD0D0D0,
                    false,
                    poseStack.m_85850_().m_252922_(),
                    buffers,
                    Font.DisplayMode.NORMAL,
                    0x66000000,
                    15728880
            );
        }

        // Draws the lock and text queued above before the next region is handled.
        buffers.m_109911_();
        poseStack.m_85849_();
    }

    /**
     * Queues a 36 by 36 opaque white quad from x -18 to 18 and y -20 to 16. UVs run from 0 to 1,
     * so the whole LOCK texture covers it.
     */
    private static void drawLock(PoseStack poseStack, MultiBufferSource buffers) {
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110473_(LOCK));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        float left = -18.0F;
        float right = 18.0F;
        float top = -20.0F;
        float bottom = 16.0F;
        vertex(consumer, pose, normal, left, bottom, 0.0F, 0.0F, 1.0F);
        vertex(consumer, pose, normal, right, bottom, 0.0F, 1.0F, 1.0F);
        vertex(consumer, pose, normal, right, top, 0.0F, 1.0F, 0.0F);
        vertex(consumer, pose, normal, left, top, 0.0F, 0.0F, 0.0F);
    }

    private static void vertex(
            VertexConsumer consumer,
            Matrix4f pose,
            Matrix3f normal,
            float x,
            float y,
            float z,
            float u,
            float v
    ) {
        consumer.m_252986_(pose, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, 0.0F, 0.0F, 1.0F)
                .m_5752_();
    }

    /**
     * Uses the region's visualBaseY when it is above the level's m_141937_ value. Otherwise it
     * takes the MOTION_BLOCKING_NO_LEAVES heightmap at the footprint's center column. Example: x 0
     * to 9 gives center 4, and x -10 to -1 gives -5, because integer division truncates toward
     * zero.
     */
    private static int effectiveBaseY(BarrierRegion region, Minecraft minecraft) {
        int base = region.visualBaseY();
        if (base > minecraft.f_91073_.m_141937_()) {
            return base;
        }

        int centerX = (region.min().m_123341_() + region.max().m_123341_()) / 2;
        int centerZ = (region.min().m_123343_() + region.max().m_123343_()) / 2;
        return minecraft.f_91073_.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, centerX, centerZ);
    }

    /**
     * Squared distance from position to the nearest point of the region's X-Z footprint; height is
     * ignored. Each axis adds 0 while the position is within that axis's range, so a camera inside
     * the footprint gives 0.
     */
    private static double horizontalDistanceToRegionSquared(Vec3 position, BarrierRegion region) {
        double minX = region.min().m_123341_();
        double maxX = region.max().m_123341_() + 1.0;
        double minZ = region.min().m_123343_();
        double maxZ = region.max().m_123343_() + 1.0;

        double dx = position.f_82479_ < minX ? minX - position.f_82479_
                : position.f_82479_ > maxX ? position.f_82479_ - maxX : 0.0;
        double dz = position.f_82481_ < minZ ? minZ - position.f_82481_
                : position.f_82481_ > maxZ ? position.f_82481_ - maxZ : 0.0;
        return dx * dx + dz * dz;
    }

    /**
     * Returns a point centered along the wall facing the camera, 8 blocks above the effective
     * base. Each side's distance is finite only when the camera is beyond that side, so the
     * nearest finite one marks the wall in view.
     */
    private static Vec3 labelPositionOnFacingWall(BarrierRegion region, Vec3 camera, Minecraft minecraft) {
        double minX = region.min().m_123341_();
        double maxX = region.max().m_123341_() + 1.0;
        double minZ = region.min().m_123343_();
        double maxZ = region.max().m_123343_() + 1.0;
        double centerX = (minX + maxX) * 0.5;
        double centerZ = (minZ + maxZ) * 0.5;
        double y = effectiveBaseY(region, minecraft) + 8.0;

        double westDistance = camera.f_82479_ < minX ? minX - camera.f_82479_ : Double.POSITIVE_INFINITY;
        double eastDistance = camera.f_82479_ > maxX ? camera.f_82479_ - maxX : Double.POSITIVE_INFINITY;
        double northDistance = camera.f_82481_ < minZ ? minZ - camera.f_82481_ : Double.POSITIVE_INFINITY;
        double southDistance = camera.f_82481_ > maxZ ? camera.f_82481_ - maxZ : Double.POSITIVE_INFINITY;

        // Ties resolve in the order west, east, north, south. Example: for blocks 0 to 9 on both
        // axes, a camera at x -5, z -2 gives west 5 and north 2, so the label goes to (5, y,
        // -0.03).
        double best = Math.min(Math.min(westDistance, eastDistance), Math.min(northDistance, southDistance));
        if (Double.isFinite(best)) {
            if (best == westDistance) {
                // The 0.03 offset keeps the label just off the wall quad's surface, on the
                // camera's side.
                return new Vec3(minX - 0.03, y, centerZ);
            }
            if (best == eastDistance) {
                return new Vec3(maxX + 0.03, y, centerZ);
            }
            if (best == northDistance) {
                return new Vec3(centerX, y, minZ - 0.03);
            }
            return new Vec3(centerX, y, maxZ + 0.03);
        }

        // Inside the footprint no distance is finite, so the larger horizontal part of the vector
        // in look picks the wall ahead. The label is then set 0.03 inside that wall; for example,
        // look x -0.8 and z 0.3 select the min-X wall.
        Vec3 look = minecraft.f_91074_.m_20252_(minecraft.m_91296_());
        if (Math.abs(look.f_82479_) > Math.abs(look.f_82481_)) {
            return look.f_82479_ < 0.0 ? new Vec3(minX + 0.03, y, centerZ) : new Vec3(maxX - 0.03, y, centerZ);
        }
        return look.f_82481_ < 0.0 ? new Vec3(centerX, y, minZ + 0.03) : new Vec3(centerX, y, maxZ - 0.03);
    }
}
