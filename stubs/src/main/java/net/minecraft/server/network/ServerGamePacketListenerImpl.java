// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's link to the stand-in's one client.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) { toClient(((Packet<Minecraft>) packet)::m_5797_); }

    /** Runs on the client when this is the client's own player; other players have no client here. */
    public void toClient(Consumer<Minecraft> work) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.serverPlayer == player) work.accept(mc);
    }
}
