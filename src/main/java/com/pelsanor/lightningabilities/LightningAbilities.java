package com.pelsanor.lightningabilities;

import com.pelsanor.lightningabilities.network.ModNetwork;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Entry point that Forge constructs; the event subscribers register themselves, so only the
 * config and the network channel need setting up here.
 */
@Mod("lightningabilities")
public class LightningAbilities {

    public LightningAbilities() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModNetwork.register();
    }
}
