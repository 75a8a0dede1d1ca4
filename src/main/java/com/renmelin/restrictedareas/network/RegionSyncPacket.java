/*
 * Carries a snapshot of barrier regions from server to client and swaps the client's region store
 * for it. encode writes a count, then each region's fields; decode reads them back in exactly that
 * order, so adding or reordering a field means changing both methods. handle runs on the receiving
 * side and defers the store update to the main thread.
 */
package com.renmelin.restrictedareas.network;

import com.renmelin.restrictedareas.client.ClientRegionStore;
import com.renmelin.restrictedareas.data.BarrierRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public record RegionSyncPacket(List<BarrierRegion> regions) {
    /**
     * List.copyOf fixes the snapshot when the packet is built, so later edits to the saved data's
     * collection cannot change a packet already queued.
     */
    public RegionSyncPacket(Collection<BarrierRegion> regions) {
        this(List.copyOf(regions));
    }

    public static void encode(RegionSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.regions.size());
        for (BarrierRegion region : packet.regions) {
            // The length limits used here (64 for id, 128 for name and legend) are the same ones
            // decode passes, keeping both ends in step.
            buffer.m_130072_(region.id(), 64);
            buffer.m_130072_(region.name(), 128);
            buffer.m_130072_(region.legend(), 128);
            buffer.m_130085_(region.dimension().m_135782_());
            buffer.m_130064_(region.min());
            buffer.m_130064_(region.max());
            buffer.m_130130_(region.visualBaseY());
            buffer.writeBoolean(region.closed());
        }
    }

    public static RegionSyncPacket decode(FriendlyByteBuf buffer) {
        // At most 4096 regions are read, however large the written count is.
        int count = Math.min(buffer.m_130242_(), 4096);
        List<BarrierRegion> regions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String id = buffer.m_130136_(64);
            String name = buffer.m_130136_(128);
            String legend = buffer.m_130136_(128);
            ResourceLocation dimension = buffer.m_130281_();
            BlockPos min = buffer.m_130135_();
            BlockPos max = buffer.m_130135_();
            int visualBaseY = buffer.m_130242_();
            boolean closed = buffer.readBoolean();
            regions.add(new BarrierRegion(id, name, legend, ResourceKey.m_135785_(Registries.f_256858_, dimension), min, max, visualBaseY, closed));
        }
        return new RegionSyncPacket(regions);
    }

    public static void handle(RegionSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork runs the replace on the main thread instead of the network thread that
        // delivered the packet.
        context.enqueueWork(() -> ClientRegionStore.replace(packet.regions));
        context.setPacketHandled(true);
    }
}
