/*
 * Builds the single SimpleChannel for all seven messages, gives each its wire id in register, and
 * wraps the channel's send calls for four targets: the server, one player, everyone near a point,
 * and a player together with those tracking it. register must run before any send; the
 * LightningAbilities constructor calls it at load.
 */
package com.pelsanor.lightningabilities.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Один канал для всех пакетов мода и способы их отправки.
 */
public final class ModNetwork {

    /**
     * Client and server must carry the same version, or the connection is refused.
     */
    private static final String PROTOCOL = "1";

    /**
     * The channel name lightningabilities:main identifies it on the wire; the three PROTOCOL
     * arguments are the version sent and the client-side and server-side acceptance tests.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("lightningabilities", "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    private ModNetwork() {}

    /**
     * The index is the message's id on the wire, so the order must be the same on both sides.
     */
    public static void register() {
        // Ids run from 0 to 6 in call order, so inserting a message in the middle renumbers every
        // one after it; the last call passes id without incrementing because nothing follows it.
        int id = 0;
        CHANNEL.registerMessage(id++, C2SAbilityPacket.class, C2SAbilityPacket::encode,
                C2SAbilityPacket::new, C2SAbilityPacket::handle);
        CHANNEL.registerMessage(id++, C2SSelectStrongPacket.class, C2SSelectStrongPacket::encode,
                C2SSelectStrongPacket::new, C2SSelectStrongPacket::handle);
        CHANNEL.registerMessage(id++, C2SUnlockSkillPacket.class, C2SUnlockSkillPacket::encode,
                C2SUnlockSkillPacket::new, C2SUnlockSkillPacket::handle);
        CHANNEL.registerMessage(id++, S2CSyncDataPacket.class, S2CSyncDataPacket::encode,
                S2CSyncDataPacket::new, S2CSyncDataPacket::handle);
        CHANNEL.registerMessage(id++, S2CSkinStatePacket.class, S2CSkinStatePacket::encode,
                S2CSkinStatePacket::new, S2CSkinStatePacket::handle);
        CHANNEL.registerMessage(id++, S2COpenSkillTreePacket.class, S2COpenSkillTreePacket::encode,
                S2COpenSkillTreePacket::new, S2COpenSkillTreePacket::handle);
        CHANNEL.registerMessage(id, S2CVfxPacket.class, S2CVfxPacket::encode,
                S2CVfxPacket::new, S2CVfxPacket::handle);
    }

    public static <MSG> void toServer(MSG msg) {
        CHANNEL.sendToServer(msg);
    }

    public static <MSG> void toPlayer(MSG msg, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * Radius is in blocks; the target point takes it squared.
     */
    public static <MSG> void toNear(MSG msg, ServerLevel level, double x, double y, double z, double radius) {
        // Example: a radius of 32 is passed as 1024, because the target point compares squared
        // distances.
        CHANNEL.send(PacketDistributor.NEAR.with(() ->
                new PacketDistributor.TargetPoint(x, y, z, radius * radius, level.m_46472_())), msg);
    }

    public static <MSG> void toTrackingAndSelf(MSG msg, ServerPlayer player) {
        // Unlike toPlayer, this also reaches every client tracking the player.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), msg);
    }
}
