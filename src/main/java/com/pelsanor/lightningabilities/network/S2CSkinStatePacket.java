package com.pelsanor.lightningabilities.network;

import com.pelsanor.lightningabilities.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Состояние скина одного игрока — самому игроку и всем, кто его видит.
 */
public class S2CSkinStatePacket {

    /**
     * The entity id is the same on server and client, so the client can key the state by it.
     */
    private final int entityId;
    private final boolean active;

    public S2CSkinStatePacket(int entityId, boolean active) {
        this.entityId = entityId;
        this.active = active;
    }

    public S2CSkinStatePacket(FriendlyByteBuf buf) {
        // Read order must match encode: the id first, then the flag.
        this.entityId = buf.m_130242_();
        this.active = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.writeBoolean(active);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketHandler.handleSkinState(entityId, active)));
        ctx.get().setPacketHandled(true);
    }
}
