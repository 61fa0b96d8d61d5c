/*
 * Registers the player-data capability on the mod event bus, then attaches a PlayerDataProvider
 * under the ID lightningabilities:player_data to each Player entity on the Forge event bus. Other
 * code reads the data through get, which returns null when a player carries no instance.
 */
package com.pelsanor.lightningabilities.capability;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Central access point for the player data capability.
 */
public final class ModCapabilities {
    /**
     * The token names IPlayerData as the type; this handle only becomes usable once
     * registerCapabilities below has registered that interface.
     */
    public static final Capability<IPlayerData> PLAYER_DATA = CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation ID = new ResourceLocation("lightningabilities", "player_data");

    private ModCapabilities() {}

    @Nullable
    public static IPlayerData get(Player player) {
        // resolve() gives an empty Optional when the capability is absent, so callers must
        // null-check the result.
        return player.getCapability(PLAYER_DATA).resolve().orElse(null);
    }

    @Mod.EventBusSubscriber(modid = "lightningabilities", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            event.register(IPlayerData.class);
        }
    }

    @Mod.EventBusSubscriber(modid = "lightningabilities")
    public static class ForgeBusEvents {
        @SubscribeEvent
        public static void attach(AttachCapabilitiesEvent<Entity> event) {
            // Only players receive the provider; any other entity is skipped and gets no player
            // data.
            if (event.getObject() instanceof Player) {
                event.addCapability(ID, new PlayerDataProvider());
            }
        }
    }
}
