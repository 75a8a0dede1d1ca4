// Stand-in for the game's ServerPlayer: a player on the server, who can be teleported.
package net.minecraft.server.level;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(MinecraftServer server, String name, int permission) {
        super(name, permission);
        this.f_8924_ = server;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this.name, permissionLevel(), this, this.f_8924_);
    }

    /**
     * Moves the player, prints where to, and posts the changed-dimension event when the level
     * changes.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        Level from = m_9236_();
        moveTo(level, x, y, z);
        setRot(yRot, xRot);
        System.out.printf(Locale.ROOT, "%s moved to %.2f %.2f %.2f in %s%n", this.name, x, y, z, level.m_46472_().m_135782_());
        if (from != level) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
        }
    }
}
