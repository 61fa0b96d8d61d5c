/*
 * Starts the mod once and checks each registration made by the entry point and the subscribers:
 * the common config, the channel's seven messages in wire-id order, the player capability on both
 * the server and client players, the seven key mappings, the single HUD overlay, a skin layer on
 * each of the two player renderers, and the reload command with its chat reply.
 */
package com.pelsanor.lightningabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.client.gui.HudOverlay;
import com.pelsanor.lightningabilities.client.render.LightningSkinLayer;
import com.pelsanor.lightningabilities.network.ModNetwork;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import standin.Host;

class LoadTest {

    @Test
    void startRegistersConfigChannelCapabilityKeysHudLayersAndCommand() throws Exception {
        Host.start(LightningAbilities.class);
        var dev = Host.join("Dev");

        assertSame(Config.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        // The expected list follows registration order, so it also pins each message's id as
        // assigned in ModNetwork.register.
        assertEquals(List.of("C2SAbilityPacket", "C2SSelectStrongPacket", "C2SUnlockSkillPacket", "S2CSyncDataPacket",
                        "S2CSkinStatePacket", "S2COpenSkillTreePacket", "S2CVfxPacket"),
                ModNetwork.CHANNEL.messages.keySet().stream().map(Class::getSimpleName).toList());
        assertTrue(ModCapabilities.PLAYER_DATA.isRegistered());
        assertNotNull(ModCapabilities.get(dev));
        assertNotNull(ModCapabilities.get(Minecraft.m_91087_().f_91074_));
        assertEquals(List.of("toggle_skin", "skill_tree", "ability_wheel", "lightning_shot", "electric_dash",
                        "storm_shield", "lightning_run"),
                Host.keys.stream().map(KeyMapping::getName).map(n -> n.substring("key.lightningabilities.".length())).toList());
        assertEquals(List.of(HudOverlay.HUD), List.copyOf(Host.overlays.values()));
        // There are two renderers, one per skin model, and each carries the lightning layer as its
        // first layer.
        assertEquals(2, Host.skins.size());
        Host.skins.values().forEach(r -> assertInstanceOf(LightningSkinLayer.class, r.layers.get(0)));
        // The reload command returns a result of 1 and replies in chat.
        assertEquals("1", Host.command("/lightningabilities reload"));
        assertEquals("Lightning Abilities reloaded", Minecraft.m_91087_().chat.get(0));
    }
}
