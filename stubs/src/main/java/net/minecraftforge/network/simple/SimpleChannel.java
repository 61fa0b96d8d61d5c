// Stand-in for Forge's SimpleChannel: each message is encoded, decoded and handled on the side it is sent to.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(index, encoder, decoder, handler));
    }

    /** From the client to the integrated server, with the client's server player as sender. */
    public <M> void sendToServer(M message) { deliver(message, Minecraft.m_91087_().serverPlayer); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) player.f_8906_.toClient(mc -> deliver(message, null));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object message, @Nullable ServerPlayer sender) {
        Message<Object> out = (Message<Object>) messages.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(out.index());
        out.encoder().accept(message, buf);
        int index = buf.m_130242_();
        Message<Object> in = (Message<Object>) messages.values().stream().filter(m -> m.index() == index).findFirst().orElseThrow();
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sender's own thread, before send or sendToServer
        // returns; in Forge it runs later, on the receiving side's network thread.
        in.handler().accept(in.decoder().apply(buf), () -> context);
    }
}
