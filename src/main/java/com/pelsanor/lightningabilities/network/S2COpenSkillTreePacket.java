/*
 * An empty server-to-client message: encode and the buffer constructor move no bytes, and on
 * receipt the handler calls ClientPacketHandler.openSkillTree on the client's main thread.
 */
package com.pelsanor.lightningabilities.network;

import com.pelsanor.lightningabilities.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Сервер открывает игроку экран дерева скиллов (команда open).
 */
public class S2COpenSkillTreePacket {

    public S2COpenSkillTreePacket() {
    }

    public S2COpenSkillTreePacket(FriendlyByteBuf buf) {
        // No payload: the message itself is the request.
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The client-only call sits behind DistExecutor, so ClientPacketHandler is invoked only on
        // the client side.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientPacketHandler::openSkillTree));
        ctx.get().setPacketHandled(true);
    }
}
