// Stand-in for the loader's SimpleChannel: encodes each packet into a byte buffer and decodes it again for each receiver's handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /**
     * Told of each packet after its handler ran, with the player it went to.
     */
    public static BiConsumer<ServerPlayer, Object> delivered = (player, message) -> {
    };

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAcceptedVersions,
            Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public ResourceLocation name() {
        return this.name;
    }

    /**
     * Client and server run the same version here, so each side's acceptor is asked about it.
     */
    public boolean versionsAccepted() {
        String current = this.version.get();
        return this.clientAcceptedVersions.test(current) && this.serverAcceptedVersions.test(current);
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        this.messages.put(type, new Message<>(index, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) this.messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + this.name);
        }
        FriendlyByteBuf encoded = new FriendlyByteBuf(Unpooled.buffer());
        encoded.m_130130_(registered.index);
        registered.encoder.accept(message, encoded);
        // Each target player gets its own copy of the bytes, decoded and handled at once in this
        // process, where the loader would send the packet over that player's connection.
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf received = new FriendlyByteBuf(encoded.source().copy());
            // The receiving side picks the decoder by the index written first
            int index = received.m_130242_();
            Message<M> receiving = (Message<M>) this.messages.values().stream().filter(each -> each.index == index)
                    .findFirst().orElseThrow();
            M decoded = receiving.decoder.apply(received);
            NetworkEvent.Context context = new NetworkEvent.Context();
            // The receiving handler runs here, on the caller's thread, before send returns.
            receiving.handler.accept(decoded, () -> context);
            delivered.accept(player, decoded);
        }
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
