package com.pelsanor.lightningabilities.network;

import com.pelsanor.lightningabilities.ability.AbilityHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Клиент просит сервер выполнить действие способности (нажатие клавиши, двойной прыжок, колесо).
 */
public class C2SAbilityPacket {

    /**
     * One of the action names that AbilityHandler.handleAction knows; others are ignored there.
     */
    private final String action;

    public C2SAbilityPacket(String action) {
        this.action = action;
    }

    public C2SAbilityPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(action);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs on the server thread; every check of skin, skill, mana and cooldown is made there.
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            AbilityHandler.handleAction(p, action);
        });
        ctx.get().setPacketHandled(true);
    }
}
