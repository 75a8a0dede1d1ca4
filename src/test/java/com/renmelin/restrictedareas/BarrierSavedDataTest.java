/*
 * Checks BarrierSavedData directly, without the console: how ids are handed out and what load
 * keeps from a saved tag.
 */
package com.renmelin.restrictedareas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renmelin.restrictedareas.data.BarrierRegion;
import com.renmelin.restrictedareas.data.BarrierSavedData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class BarrierSavedDataTest {
    /**
     * Builds a region with the given id, the name "Vault " plus the id, an empty legend, and
     * blocks 0..3 at full height.
     */
    static BarrierRegion region(String id) {
        return new BarrierRegion(id, "Vault " + id, "", Level.f_46428_, new BlockPos(0, -64, 0), new BlockPos(3, 319, 3), 64, true);
    }

    @Test
    void allocateIdSkipsTakenIds() {
        BarrierSavedData data = new BarrierSavedData();
        data.add(region("2"));
        // Id 2 is taken, so the two allocations give 1 and then 3.
        assertEquals(List.of("1", "3"), List.of(data.allocateId(), data.allocateId()));
    }

    @Test
    void loadDropsBlankIdsAndMovesTheCounterPastNumericIds() {
        ListTag regions = new ListTag();
        for (String id : new String[] {"1", "7", " ", "Gate"}) {
            regions.add(region(id).save());
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Regions", regions);
        tag.m_128405_("NextId", 2);
        // The saved counter 2 is below id 7, so load raises it to 8. The blank id is dropped, and
        // Gate leaves the counter alone.
        BarrierSavedData data = BarrierSavedData.load(tag);
        assertEquals(List.of("1", "7", "Gate"), data.all().stream().map(BarrierRegion::id).toList());
        assertEquals("8", data.allocateId());
    }
}
