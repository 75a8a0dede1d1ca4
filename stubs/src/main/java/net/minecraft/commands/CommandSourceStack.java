// Stand-in for the game's CommandSourceStack: who runs a command, at which permission level, on which server.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final String name;
    private final int permission;
    private final ServerPlayer player;
    private final MinecraftServer server;

    public CommandSourceStack(String name, int permission, ServerPlayer player, MinecraftServer server) {
        this.name = name;
        this.permission = permission;
        this.player = player;
        this.server = server;
    }

    public boolean m_6761_(int level) {
        return this.permission >= level;
    }

    public ServerPlayer m_81375_() {
        // The game throws a CommandSyntaxException here, not an IllegalStateException.
        if (this.player == null) {
            throw new IllegalStateException("A player is required to run this command here");
        }
        return this.player;
    }

    public MinecraftServer m_81377_() {
        return this.server;
    }

    public void m_81352_(Component message) {
        System.out.println("[" + this.name + "] " + message.getString());
    }

    /**
     * Ignores broadcast, which the game uses to tell other operators too.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        System.out.println("[" + this.name + "] " + message.get().getString());
    }
}
