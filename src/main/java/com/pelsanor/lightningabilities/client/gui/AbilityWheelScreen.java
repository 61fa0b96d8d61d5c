/*
 * Lays out the options evenly on a ring around the screen centre and draws each one as a box. Each
 * box is coloured by whether its skill is unlocked in the local player data and by whether the
 * pointer is over it. A left click on a box sends a select packet and then a trigger packet to the
 * server, and then the screen closes. Both the drawing and the click handling find boxes through
 * getHovered, which repeats the drawing loop's position formula, so the two must be changed
 * together.
 */
package com.pelsanor.lightningabilities.client.gui;

import com.pelsanor.lightningabilities.client.ClientData;
import com.pelsanor.lightningabilities.network.C2SAbilityPacket;
import com.pelsanor.lightningabilities.network.C2SSelectStrongPacket;
import com.pelsanor.lightningabilities.network.ModNetwork;
import com.pelsanor.lightningabilities.skill.Skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A small radial ability wheel. Clicking a segment selects its ability and triggers it.
 */
public class AbilityWheelScreen extends Screen {

    private static final int RADIUS = 70;
    /**
     * Half a box's width in pixels; the half height of 18 is written inline in both drawing and
     * hit-testing, so a change must be made in both places.
     */
    private static final int SEGMENT = 40;

    private final List<Option> options = new ArrayList<>();

    public AbilityWheelScreen() {
        super(Component.m_237115_("screen.lightningabilities.ability_wheel"));
        // id + action name + skill
        options.add(new Option("storm_wrath", "wrath", Skill.STORM_WRATH));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        g.m_280653_(this.f_96547_, this.f_96539_, cx, 20, 0xFF66E0FF);

        int hovered = getHovered(mouseX, mouseY);
        int n = options.size();
        for (int i = 0; i < n; i++) {
            Option opt = options.get(i);
            // Spaces the n options evenly, starting at -90 degrees, which is straight up because
            // screen y grows downward. With one option the box sits RADIUS pixels above the
            // centre; with four they sit top, right, bottom, left.
            double angle = Math.toRadians(-90 + i * (360.0 / n)); // starting from top
            int x = cx + (int) (Math.cos(angle) * RADIUS);
            int y = cy + (int) (Math.sin(angle) * RADIUS);

            boolean unlocked = ClientData.LOCAL.isUnlocked(opt.skill);
            boolean hover = i == hovered;
            // Locked skills keep the red background even under the pointer; only unlocked ones
            // switch to the lighter blue on hover.
            int bg = !unlocked ? 0xFF4A1F1F : (hover ? 0xFF1E6FB0 : 0xFF143F66);
            g.m_280509_(x - SEGMENT, y - 18, x + SEGMENT, y + 18, bg);
            // One-pixel translucent strip along the top edge of the box.
            g.m_280509_(x - SEGMENT, y - 18, x + SEGMENT, y - 17, 0x55FFFFFF);

            Component name = Component.m_237115_(opt.skill.getNameTranslationKey());
            g.m_280653_(this.f_96547_, name, x, y - 4, unlocked ? 0xFFFFFFFF : 0xFFFF8080);
        }

        g.m_280653_(this.f_96547_, Component.m_237115_("screen.lightningabilities.wheel_hint"),
                cx, cy, 0xFFAAAAAA);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Returns the index of the first box whose bounds hold the point, with edges inclusive, or -1
     * if none does; where boxes overlap, the lower index wins.
     */
    private int getHovered(int mouseX, int mouseY) {
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;
        int n = options.size();
        for (int i = 0; i < n; i++) {
            double angle = Math.toRadians(-90 + i * (360.0 / n));
            int x = cx + (int) (Math.cos(angle) * RADIUS);
            int y = cy + (int) (Math.sin(angle) * RADIUS);
            if (mouseX >= x - SEGMENT && mouseX <= x + SEGMENT && mouseY >= y - 18 && mouseY <= y + 18) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int hovered = getHovered((int) mouseX, (int) mouseY);
            if (hovered >= 0) {
                // The unlocked state is not checked here, so clicking a locked box still sends
                // both packets.
                Option opt = options.get(hovered);
                // Keep selected strong ability, then trigger
                ModNetwork.toServer(new C2SSelectStrongPacket(opt.id));
                ModNetwork.toServer(new C2SAbilityPacket(opt.action));
                this.m_7379_();
                return true;
            }
        }
        // Other buttons and clicks outside every box fall through to the default handling.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * id goes into the select packet, action into the trigger packet, and skill supplies the label
     * and the locked colour.
     */
    private record Option(String id, String action, Skill skill) {}
}
