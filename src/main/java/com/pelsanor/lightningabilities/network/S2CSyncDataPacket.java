/*
 * Sends a player's full capability state from the server to that player's client. The payload is
 * the serialized compound tag plus three booleans for flying, running and shield. The decoding
 * constructor reads the fields in the same order that encode writes them. The handler queues work
 * that runs only on the client and passes all four values to the client handler.
 */
package com.pelsanor.lightningabilities.network;

import com.pelsanor.lightningabilities.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Полное состояние capability на владельце.
 * Сериализация полная (CompoundTag) плюс флаги полёта, бега и щита.
 */
public class S2CSyncDataPacket {

    private final CompoundTag data;
    private final boolean flying;
    private final boolean running;
    private final boolean shield;

    public S2CSyncDataPacket(CompoundTag data, boolean flying, boolean running, boolean shield) {
        this.data = data;
        this.flying = flying;
        this.running = running;
        this.shield = shield;
    }

    public S2CSyncDataPacket(FriendlyByteBuf buf) {
        // The order of reads must match encode exactly: tag first, then flying, running, shield.
        // If the two orders differ, the flags are read from the wrong bytes.
        this.data = buf.m_130260_();
        this.flying = buf.readBoolean();
        this.running = buf.readBoolean();
        this.shield = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130079_(data);
        buf.writeBoolean(flying);
        buf.writeBoolean(running);
        buf.writeBoolean(shield);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the client handler only on the client dist, so a dedicated server
        // never loads the client-only handler class.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketHandler.handleSync(data, flying, running, shield)));
        ctx.get().setPacketHandled(true);
    }
}
