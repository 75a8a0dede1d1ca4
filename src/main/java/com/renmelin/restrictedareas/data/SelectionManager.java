/*
 * Tracks each player's in-progress two-corner wand selection in memory, keyed by UUID. get creates
 * an empty Selection on first use and returns the same mutable object after that, so callers
 * update it in place. A Selection remembers the dimension of its last corner. It drops both
 * corners when a corner from a different dimension arrives, so a complete selection has both
 * corners in one dimension.
 */
package com.renmelin.restrictedareas.data;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class SelectionManager {
    /**
     * A concurrent map is used so it can be accessed from different threads. No method here
     * removes entries, and nothing here is saved.
     */
    private static final Map<UUID, Selection> SELECTIONS = new ConcurrentHashMap<>();

    private SelectionManager() {
    }

    public static Selection get(UUID player) {
        return SELECTIONS.computeIfAbsent(player, ignored -> new Selection());
    }

    public static final class Selection {
        private BlockPos first;
        private BlockPos second;
        private ResourceKey<Level> dimension;

        public void setFirst(ResourceKey<Level> dimension, BlockPos pos) {
            // The reset has to run before dimension is overwritten, because it compares against
            // the old value.
            resetIfDimensionChanged(dimension);
            this.dimension = dimension;
            this.first = pos.m_7949_();
        }

        public void setSecond(ResourceKey<Level> dimension, BlockPos pos) {
            resetIfDimensionChanged(dimension);
            this.dimension = dimension;
            this.second = pos.m_7949_();
        }

        // Alternates between the two corners; returns which corner was set
        public int selectNext(ResourceKey<Level> dimension, BlockPos pos) {
            // Clicks cycle: the first click sets corner 1, the second sets corner 2, and a third
            // clears corner 2 and starts over at corner 1.
            resetIfDimensionChanged(dimension);
            this.dimension = dimension;
            if (this.first == null || this.second != null) {
                this.first = pos.m_7949_();
                this.second = null;
                return 1;
            }
            this.second = pos.m_7949_();
            return 2;
        }

        private void resetIfDimensionChanged(ResourceKey<Level> newDimension) {
            if (this.dimension != null && !this.dimension.equals(newDimension)) {
                this.first = null;
                this.second = null;
            }
        }

        /**
         * dimension is checked as well, although setting any corner also sets it.
         */
        public boolean complete() {
            return this.first != null && this.second != null && this.dimension != null;
        }

        public BlockPos first() {
            return this.first;
        }

        public BlockPos second() {
            return this.second;
        }

        public ResourceKey<Level> dimension() {
            return this.dimension;
        }
    }
}
