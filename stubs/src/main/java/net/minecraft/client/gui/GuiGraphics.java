// Stand-in for Minecraft's GuiGraphics: records every fill, text and tooltip drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Text(String text, int x, int y, int color) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<String> tooltips = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    public int m_280653_(Font font, Component text, int x, int y, int color) { return m_280056_(font, text.getString(), x, y, color, true); }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color));
        // Every character counts as 6 wide here, while Minecraft measures each glyph with the
        // font.
        return x + 6 * text.length();
    }

    public void m_280557_(Font font, Component text, int x, int y) { tooltips.add(text.getString()); }
}
