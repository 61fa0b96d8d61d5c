/*
 * Draws a mana bar, a mana readout, the molniki count and a line of active-mode tags in the
 * top-left corner. The values come from the locally mirrored player data and the client flags.
 * Nothing is drawn when the guard in the first line returns early.
 */
package com.pelsanor.lightningabilities.client.gui;

import com.pelsanor.lightningabilities.capability.PlayerData;
import com.pelsanor.lightningabilities.client.ClientData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * This overlay displays mana/molniki/mode in the corner of the HUD.
 */
public final class HudOverlay {

    /**
     * A method reference to render, so the overlay can be handed out while the class itself has no
     * instances.
     */
    public static final IGuiOverlay HUD = HudOverlay::render;

    private HudOverlay() {}

    private static void render(ForgeGui gui, GuiGraphics g, float partialTick, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91080_ != null) return;

        PlayerData data = ClientData.LOCAL;
        Font font = mc.f_91062_;

        // In creative mode the bar is drawn full and the text shows an infinity sign, whatever the
        // stored mana.
        boolean creative = mc.f_91074_.m_150110_().f_35937_;
        double max = data.getMaxMana();
        double mana = creative ? max : data.getMana();
        // Avoids dividing by a zero or negative maximum and clamps overfill. For example, 45 of 90
        // gives 0.5 and a 45-pixel fill, while 120 of 90 stays at the full 90 pixels.
        double ratio = max <= 0 ? 0 : Math.min(1.0, mana / max);

        int x = 8;
        int y = 8;
        int barW = 90;
        int barH = 9;

        // Mana bar
        g.m_280509_(x - 1, y - 1, x + barW + 1, y + barH + 1, 0xCC101820);
        g.m_280509_(x, y, x + (int) (barW * ratio), y + barH, 0xFF35B6FF);
        g.m_280509_(x, y, x + barW, y + 1, 0x66FFFFFF);

        // Both values are truncated, not rounded, so 12.9 shows as 12.
        String manaText = creative ? "∞" : ((int) mana + " / " + (int) max);
        g.m_280614_(font, Component.m_237110_("hud.lightningabilities.mana", manaText),
                x, y + barH + 3, 0xFF9FE4FF, true);

        g.m_280614_(font, Component.m_237110_("hud.lightningabilities.molniki", data.getMolniki()),
                x, y + barH + 14, 0xFFFFE066, true);

        // Mode flags
        StringBuilder modes = new StringBuilder();
        if (data.isSkinActive()) modes.append("⚡ ");
        if (ClientData.localFlying) modes.append("FLY ");
        if (ClientData.localRunning) modes.append("RUN ");
        if (ClientData.localShield) modes.append("SHIELD ");
        if (modes.length() > 0) {
            // trim drops the trailing space each tag adds; the line is skipped when no tag is set.
            g.m_280056_(font, modes.toString().trim(), x, y + barH + 25, 0xFFB0F0FF, true);
        }
    }
}
