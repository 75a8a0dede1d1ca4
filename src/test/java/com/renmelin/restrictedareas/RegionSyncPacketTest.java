/*
 * Checks that RegionSyncPacket encodes and decodes a region unchanged at its longest allowed
 * fields, and that encoding refuses longer ones.
 */
package com.renmelin.restrictedareas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renmelin.restrictedareas.data.BarrierRegion;
import com.renmelin.restrictedareas.network.RegionSyncPacket;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class RegionSyncPacketTest {
    @Test
    void regionsSurviveTheRoundTripWithinTheWrittenLimits() {
        // This region sits at the limits: a 64-character id, a 128-character legend, and an open
        // state.
        BarrierRegion region = BarrierSavedDataTest.region("x".repeat(64))
                .withLegend("l".repeat(128)).withClosed(false);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        RegionSyncPacket.encode(new RegionSyncPacket(List.of(region)), buffer);
        assertEquals(List.of(region), RegionSyncPacket.decode(buffer).regions());

        // Going one over any limit, with a 65-character id, a 129-character legend or a
        // 129-character display name, makes encode throw.
        for (BarrierRegion tooLong : List.of(BarrierSavedDataTest.region("x".repeat(65)),
                region.withLegend("l".repeat(129)),
                new BarrierRegion("1", "n".repeat(129), "", region.dimension(), region.min(), region.max(), 64, true))) {
            assertThrows(IllegalArgumentException.class,
                    () -> RegionSyncPacket.encode(new RegionSyncPacket(List.of(tooLong)), new FriendlyByteBuf(Unpooled.buffer())));
        }
    }
}
