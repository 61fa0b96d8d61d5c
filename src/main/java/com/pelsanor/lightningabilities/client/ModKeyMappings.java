/*
 * Defines the mod's seven in-game key mappings with their default keys under one shared category,
 * and registers them when passed the key-mapping registration event. KeyInputHandler polls these
 * same static instances each tick, so whatever is registered here is exactly what gets read.
 */
package com.pelsanor.lightningabilities.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

/**
 * Client key mappings; they are polled in KeyInputHandler.
 */
public final class ModKeyMappings {
    public static final String CATEGORY = "key.categories.lightningabilities";

    public static final KeyMapping TOGGLE_SKIN = make("toggle_skin", GLFW.GLFW_KEY_V);
    public static final KeyMapping SKILL_TREE = make("skill_tree", GLFW.GLFW_KEY_B);
    public static final KeyMapping ABILITY_WHEEL = make("ability_wheel", GLFW.GLFW_KEY_N);
    public static final KeyMapping LIGHTNING_SHOT = make("lightning_shot", GLFW.GLFW_KEY_G);
    public static final KeyMapping ELECTRIC_DASH = make("electric_dash", GLFW.GLFW_KEY_R);
    public static final KeyMapping STORM_SHIELD = make("storm_shield", GLFW.GLFW_KEY_H);
    public static final KeyMapping LIGHTNING_RUN = make("lightning_run", GLFW.GLFW_KEY_X);

    private ModKeyMappings() {}

    private static KeyMapping make(String name, int defaultKey) {
        // Builds translation keys such as key.lightningabilities.toggle_skin; IN_GAME makes the
        // binding active only when no GUI screen is open.
        return new KeyMapping("key.lightningabilities." + name, KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, defaultKey, CATEGORY);
    }

    /**
     * Registers all seven mappings; a mapping left out here would not appear in the controls
     * screen for rebinding.
     */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_SKIN);
        event.register(SKILL_TREE);
        event.register(ABILITY_WHEEL);
        event.register(LIGHTNING_SHOT);
        event.register(ELECTRIC_DASH);
        event.register(STORM_SHIELD);
        event.register(LIGHTNING_RUN);
    }
}
