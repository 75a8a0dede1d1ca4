/*
 * Immutable description of one barrier: an id, a display name, a legend, a dimension, two corners,
 * a Y value used for drawing, and a closed flag. The compact constructor sorts the corners per
 * axis. Containment checks look only at X and Z, so a region acts as a column. withClosed and
 * withLegend return changed copies, and save and load convert a region to and from a compound tag
 * under fixed keys.
 */
package com.renmelin.restrictedareas.data;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record BarrierRegion(String id, String name, String legend, ResourceKey<Level> dimension, BlockPos min,
        BlockPos max, int visualBaseY, boolean closed) {
    public BarrierRegion {
        // Normalize the corners so that min holds the lowest and max the highest coordinates
        BlockPos first = min;
        BlockPos second = max;
        min = new BlockPos(Math.min(first.m_123341_(), second.m_123341_()), Math.min(first.m_123342_(), second.m_123342_()),
                Math.min(first.m_123343_(), second.m_123343_()));
        max = new BlockPos(Math.max(first.m_123341_(), second.m_123341_()), Math.max(first.m_123342_(), second.m_123342_()),
                Math.max(first.m_123343_(), second.m_123343_()));
    }

    // The region is treated as a full-height column: only X and Z are checked
    public boolean contains(double x, double y, double z) {
        // The +1.0 puts the whole max block inside. With min X 10 and max X 12, any X from 10.0 up
        // to but not including 13.0 counts.
        return x >= this.min.m_123341_() && x < this.max.m_123341_() + 1.0
                && z >= this.min.m_123343_() && z < this.max.m_123343_() + 1.0;
    }

    public boolean contains(BlockPos pos) {
        // This block version is inclusive at both ends and also ignores Y.
        return pos.m_123341_() >= this.min.m_123341_() && pos.m_123341_() <= this.max.m_123341_()
                && pos.m_123343_() >= this.min.m_123343_() && pos.m_123343_() <= this.max.m_123343_();
    }

    public boolean near(BlockPos pos, int distance) {
        // Widens the X and Z bounds by distance on every side. With min 10, max 12 and distance 2,
        // X values 8 through 14 are accepted.
        return pos.m_123341_() >= this.min.m_123341_() - distance && pos.m_123341_() <= this.max.m_123341_() + distance
                && pos.m_123343_() >= this.min.m_123343_() - distance && pos.m_123343_() <= this.max.m_123343_() + distance;
    }

    public BarrierRegion withClosed(boolean value) {
        return new BarrierRegion(this.id, this.name, this.legend, this.dimension, this.min, this.max, this.visualBaseY,
                value);
    }

    public BarrierRegion withLegend(String value) {
        return new BarrierRegion(this.id, this.name, value, this.dimension, this.min, this.max, this.visualBaseY,
                this.closed);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Id", this.id);
        tag.m_128359_("Name", this.name);
        tag.m_128359_("Legend", this.legend);
        // The dimension is stored as its location string, which load parses back.
        tag.m_128359_("Dimension", this.dimension.m_135782_().toString());
        tag.m_128356_("Min", this.min.m_121878_());
        tag.m_128356_("Max", this.max.m_121878_());
        tag.m_128405_("VisualBaseY", this.visualBaseY);
        tag.m_128379_("Closed", this.closed);
        return tag;
    }

    public static BarrierRegion load(CompoundTag tag) {
        // A dimension string that does not parse yields null, and the region then falls back to a
        // fixed default level key.
        ResourceLocation dimensionId = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        if (dimensionId == null) {
            dimensionId = Level.f_46428_.m_135782_();
        }
        BlockPos min = BlockPos.m_122022_(tag.m_128454_("Min"));
        // Older saves have no VisualBaseY; fall back to the lower corner
        int visualBaseY = tag.m_128441_("VisualBaseY") ? tag.m_128451_("VisualBaseY") : min.m_123342_();
        // Going through the constructor sorts the corners again, so a tag with swapped Min and Max
        // still loads with min holding the lower values.
        return new BarrierRegion(
                tag.m_128461_("Id"),
                tag.m_128461_("Name"),
                tag.m_128461_("Legend"),
                ResourceKey.m_135785_(Registries.f_256858_, dimensionId),
                min,
                BlockPos.m_122022_(tag.m_128454_("Max")),
                visualBaseY,
                tag.m_128471_("Closed"));
    }
}
