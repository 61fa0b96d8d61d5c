/*
 * Shows each Skill constant as a cell in a two-column grid, under a header with the local molniki
 * balance. Each cell is coloured by its state: maxed, prerequisite missing, affordable, or none of
 * these. The hovered skill's description appears as a tooltip. A left click sends an unlock
 * request for the clicked skill. The cell list is built from the screen width in the override that
 * fills it, and both drawing and click handling read that list. Affordability only affects the
 * colours; a click sends the request whatever the cell's state.
 */
package com.pelsanor.lightningabilities.client.gui;

import com.pelsanor.lightningabilities.capability.PlayerData;
import com.pelsanor.lightningabilities.client.ClientData;
import com.pelsanor.lightningabilities.network.C2SUnlockSkillPacket;
import com.pelsanor.lightningabilities.network.ModNetwork;
import com.pelsanor.lightningabilities.skill.Skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * This is the skill tree UI to display available skills, costs, and progression with prerequisites.
 */
public class SkillTreeScreen extends Screen {

    private static final int CELL_W = 170;
    private static final int CELL_H = 36;

    private final List<Cell> cells = new ArrayList<>();

    public SkillTreeScreen() {
        super(Component.m_237115_("screen.lightningabilities.skill_tree"));
    }

    @Override
    protected void m_7856_() {
        // Cleared first, so repeated calls rebuild the grid instead of appending duplicate cells.
        cells.clear();
        Skill[] all = Skill.values();
        int startY = 52;
        int gap = 42;
        // Columns sit either side of the centre with a 20-pixel gutter. On a 400-wide screen, col0
        // is 200 - 170 - 10 = 20 and col1 is 210.
        int col0 = this.f_96543_ / 2 - CELL_W - 10;
        int col1 = this.f_96543_ / 2 + 10;

        // Even indices go left and odd ones right, two per row, in enum declaration order. For
        // example, index 3 lands in col1 at y = 52 + 1 * 42 = 94. Cells are 36 high, which leaves
        // 6 pixels between rows.
        for (int i = 0; i < all.length; i++) {
            int col = i % 2;
            int row = i / 2;
            int x = col == 0 ? col0 : col1;
            int y = startY + row * gap;
            cells.add(new Cell(all[i], x, y));
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        PlayerData data = ClientData.LOCAL;

        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFF66E0FF);
        g.m_280653_(this.f_96547_,
                Component.m_237110_("hud.lightningabilities.molniki", data.getMolniki()),
                this.f_96543_ / 2, 30, 0xFFFFE066);

        // If cells overlap, the last one in list order gets the tooltip, though each overlapping
        // cell is still drawn highlighted.
        Cell hovered = null;
        for (Cell c : cells) {
            boolean isHover = c.contains(mouseX, mouseY);
            if (isHover) hovered = c;
            renderCell(g, c, data, isHover);
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);

        // Tooltip (description) drawn last, above the cells
        if (hovered != null) {
            g.m_280557_(this.f_96547_,
                    Component.m_237115_(hovered.skill.getDescriptionTranslationKey()),
                    mouseX, mouseY);
        }
    }

    private void renderCell(GuiGraphics g, Cell c, PlayerData data, boolean hover) {
        Skill s = c.skill;
        int level = data.getSkillLevel(s);
        // A level at or above the maximum counts as maxed. The cost below is still computed for
        // it, but it then feeds neither the colour nor the text.
        boolean maxed = level >= s.getMaxLevel();
        Skill prereq = s.getPrerequisite();
        // A skill with no prerequisite is open. Otherwise only the prerequisite's unlocked state
        // is checked, not its level.
        boolean prereqOk = prereq == null || data.isUnlocked(prereq);
        int cost = s.getCostForLevel(level);
        boolean affordable = !maxed && prereqOk && data.getMolniki() >= cost;

        // Cell color
        int bg;
        // Order matters here: maxed beats a missing prerequisite, and the hover highlight applies
        // only to affordable cells.
        if (maxed) bg = 0xFF1F7A2E;
        else if (!prereqOk) bg = 0xFF4A1F1F;
        else if (affordable) bg = hover ? 0xFF1E6FB0 : 0xFF143F66;
        else bg = 0xFF333840;

        g.m_280509_(c.x, c.y, c.x + CELL_W, c.y + CELL_H, bg);
        g.m_280509_(c.x, c.y, c.x + CELL_W, c.y + 1, 0x55FFFFFF);

        Component name = Component.m_237115_(s.getNameTranslationKey());
        g.m_280614_(this.f_96547_, name, c.x + 6, c.y + 5, 0xFFFFFFFF, true);

        // Multi-level skills show the level over the maximum, such as 2/3. Single-level skills
        // show a tick once the level reaches 1 and a cross otherwise.
        String levelStr = s.getMaxLevel() > 1 ? (level + "/" + s.getMaxLevel()) : (level >= 1 ? "✔" : "✖");
        g.m_280056_(this.f_96547_, levelStr, c.x + CELL_W - 22, c.y + 5, 0xFFB0F0FF, true);

        // Bottom info (cost / lock text)
        String bottom;
        if (maxed) bottom = "MAX";
        else if (!prereqOk) bottom = Component.m_237115_("screen.lightningabilities.locked").getString();
        else bottom = Component.m_237110_("screen.lightningabilities.cost", cost).getString();

        // Affordable cells get bright green bottom text and maxed cells pale green. Locked or
        // unaffordable cells get red.
        g.m_280056_(this.f_96547_, bottom, c.x + 6, c.y + 22,
                affordable ? 0xFF7CFF7C : (maxed ? 0xFFA0FFA0 : 0xFFFF8080), true);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            for (Cell c : cells) {
                if (c.contains(mouseX, mouseY)) {
                    // Only the first cell that holds the point sends a request, and the click is
                    // consumed; no level, cost or prerequisite check happens on this side.
                    ModNetwork.toServer(new C2SUnlockSkillPacket(c.skill.getId()));
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private static final class Cell {
        final Skill skill;
        final int x, y;

        Cell(Skill skill, int x, int y) {
            this.skill = skill;
            this.x = x;
            this.y = y;
        }

        boolean contains(double mx, double my) {
            // Bounds are inclusive on every side, so for hit-testing a cell spans CELL_W + 1 by
            // CELL_H + 1 pixels.
            return mx >= x && mx <= x + CELL_W && my >= y && my <= y + CELL_H;
        }
    }
}
