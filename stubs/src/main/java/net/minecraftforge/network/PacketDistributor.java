// Stand-in for the loader's PacketDistributor: picks the players a packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class PacketDistributor<T> {
    /**
     * Players are copied when noArg runs, not at sending as in the loader.
     */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(
            ignored -> List.copyOf(ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()));
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget noArg() {
        return new PacketTarget(this.targets.apply(null));
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(this.targets.apply(argument.get()));
    }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
