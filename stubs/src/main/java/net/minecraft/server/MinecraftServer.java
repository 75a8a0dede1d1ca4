// Stand-in for the game's MinecraftServer: the three levels, the player list and the command tree.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /**
     * Unlike the game, which builds its levels from the world's dimensions, this stub always
     * creates just these three, with fixed build heights.
     */
    public MinecraftServer(Path world) {
        addLevel(Level.f_46428_, -64, 320, world.resolve("data"));
        addLevel(dimension("the_nether"), 0, 256, world.resolve("DIM-1").resolve("data"));
        addLevel(dimension("the_end"), 0, 256, world.resolve("DIM1").resolve("data"));
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    private static ResourceKey<Level> dimension(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", path));
    }

    private void addLevel(ResourceKey<Level> dimension, int minY, int maxY, Path dataFolder) {
        this.levels.put(dimension, new ServerLevel(this, dimension, minY, maxY, dataFolder));
    }

    public ServerLevel m_129783_() {
        return this.levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return this.levels.get(dimension);
    }

    public Collection<ServerLevel> levels() {
        return this.levels.values();
    }

    public PlayerList m_6846_() {
        return this.playerList;
    }

    public CommandDispatcher<CommandSourceStack> commands() {
        return this.commands;
    }
}
