/*
 * Carries a client's choice of strong ability to the server, which checks it and stores it in the
 * player's capability data. The string id is the only payload. On the server the handler confirms
 * that the skill exists, is flagged strong and is unlocked for the sender. It then writes the id
 * and sends the player's full state back to the client.
 */
package com.pelsanor.lightningabilities.network;

import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.skill.Skill;
import com.pelsanor.lightningabilities.util.SyncHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Клиент сообщает серверу, какую сильную способность использовать.
 */
public class C2SSelectStrongPacket {

    private final String abilityId;

    public C2SSelectStrongPacket(String abilityId) {
        this.abilityId = abilityId;
    }

    public C2SSelectStrongPacket(FriendlyByteBuf buf) {
        // Reads the id from the buffer in the same order that encode writes it.
        this.abilityId = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(abilityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The work runs later on the server's main thread, so the sender and the capability are
        // read there and not on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            IPlayerData data = ModCapabilities.get(p);
            if (data == null) return;
            // An empty id skips every check and is stored as it is, so it clears the selection
            // rather than being rejected.
            if (!abilityId.isEmpty()) {
                Skill skill = Skill.byId(abilityId);
                // An unknown id, a non-strong skill or a locked skill drops the request with no
                // reply and no sync.
                if (skill == null || !skill.isStrong() || !data.isUnlocked(skill)) return;
            }
            data.setSelectedStrongAbility(abilityId);
            // Sends the new selection back so the client's copy matches the server's.
            SyncHelper.sync(p);
        });
        ctx.get().setPacketHandled(true);
    }
}
