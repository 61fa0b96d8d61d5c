/*
 * Sends capability state from the server to clients. sync serializes the whole capability for the
 * owning player alone. syncSkin sends only the skin flag with the entity id, to the player and to
 * everyone tracking them.
 */
package com.pelsanor.lightningabilities.util;

import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.capability.PlayerData;
import com.pelsanor.lightningabilities.network.ModNetwork;
import com.pelsanor.lightningabilities.network.S2CSkinStatePacket;
import com.pelsanor.lightningabilities.network.S2CSyncDataPacket;

import net.minecraft.server.level.ServerPlayer;

/**
 * Шлёт S2C пакеты с полным состоянием capability'а игроку.
 */
public final class SyncHelper {
    private SyncHelper() {}

    public static void sync(ServerPlayer player) {
        IPlayerData data = ModCapabilities.get(player);
        // Only the PlayerData implementation can serialize itself. A null capability or any other
        // implementation makes sync send nothing.
        if (data instanceof PlayerData pd) {
            ModNetwork.toPlayer(new S2CSyncDataPacket(
                    pd.serializeNBT(),
                    data.isFlying(),
                    data.isRunning(),
                    data.isShieldActive()), player);
        }
    }

    /** Синхронизация только состояния скина — самому игроку и всем, кто его отслеживает. */
    public static void syncSkin(ServerPlayer player) {
        IPlayerData data = ModCapabilities.get(player);
        if (data != null) {
            // The entity id tells receiving clients which player's skin flag changed, since other
            // players tracking this one get the packet too.
            ModNetwork.toTrackingAndSelf(new S2CSkinStatePacket(player.m_19879_(), data.isSkinActive()), player);
        }
    }
}
