/*
 * Carries one skill id from the client to the server, where the handler passes it, with the
 * sending player, to SkillManager.tryUnlock on the server thread; ModNetwork registers it as the
 * third message.
 */
package com.pelsanor.lightningabilities.network;

import com.pelsanor.lightningabilities.skill.SkillManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Клиент просит купить следующий уровень скилла.
 */
public class C2SUnlockSkillPacket {

    private final String skillId;

    public C2SUnlockSkillPacket(String skillId) {
        this.skillId = skillId;
    }

    public C2SUnlockSkillPacket(FriendlyByteBuf buf) {
        // Must read exactly what encode writes, because the buffer holds nothing but this one id.
        this.skillId = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(skillId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The client sends any clicked cell; SkillManager checks the prerequisite and the price.
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            SkillManager.tryUnlock(p, skillId);
        });
        ctx.get().setPacketHandled(true);
    }
}
