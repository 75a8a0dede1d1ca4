/*
 * Sends every barrier region held in BarrierSavedData from the server to clients over one Forge
 * channel, either to all connected players or to a single player. register must run before any
 * send so the packet type has its id, and each send builds a fresh packet from the current saved
 * regions.
 */
package com.renmelin.restrictedareas.network;

import com.renmelin.restrictedareas.data.BarrierSavedData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class BarrierNetwork {
    private static final String PROTOCOL = "2";
    /**
     * Client and server each accept only the version "2", so both sides must bump PROTOCOL
     * together whenever the packet layout changes.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("restricted_areas", "main"),
            () -> PROTOCOL,
            version -> PROTOCOL.equals(version),
            version -> PROTOCOL.equals(version)
    );

    private BarrierNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(0, RegionSyncPacket.class, RegionSyncPacket::encode, RegionSyncPacket::decode, RegionSyncPacket::handle);
    }

    public static void syncAll(MinecraftServer server) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), new RegionSyncPacket(BarrierSavedData.get(server).all()));
    }

    public static void sync(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RegionSyncPacket(BarrierSavedData.get(player.f_8924_).all()));
    }
}
