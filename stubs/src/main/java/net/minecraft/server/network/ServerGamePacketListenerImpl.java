// Stand-in for the game's ServerGamePacketListenerImpl: a player's connection, which can move the player within its level.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        this.player.m_8999_((ServerLevel) this.player.m_9236_(), x, y, z, yRot, xRot);
    }
}
