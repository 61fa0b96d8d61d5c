/*
 * Renders the skill tree, the HUD and the skin layer after clicks and ticks, and compares the
 * drawn text, fills and per-texture model parts with expected values; it also checks mana
 * regeneration by weather. The constants name the two overlay textures and the model parts
 * expected at the head, torso and whole-body stages of the skin fade-in.
 */
package com.pelsanor.lightningabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.client.ClientData;
import com.pelsanor.lightningabilities.client.gui.SkillTreeScreen;
import com.pelsanor.lightningabilities.skill.Skill;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class ScreensTest {
    static final ResourceLocation ENERGY = new ResourceLocation("lightningabilities", "textures/entity/energy_overlay.png");
    static final ResourceLocation SHIELD = new ResourceLocation("lightningabilities", "textures/entity/shield_overlay.png");
    /**
     * HEAD, TORSO and ALL list the model parts, in drawing order, expected in the energy buffer as
     * the fade-in moves down the body.
     */
    static final List<String> HEAD = List.of("head", "hat");
    static final List<String> TORSO = List.of("head", "hat", "body", "right_arm", "left_arm", "left_sleeve",
            "right_sleeve", "jacket");
    static final List<String> ALL = List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg",
            "left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket");

    ServerPlayer dev;
    IPlayerData data;
    Minecraft mc;

    @BeforeEach
    void setUp() throws Exception {
        Host.start(LightningAbilities.class);
        dev = Host.join("Dev");
        data = ModCapabilities.get(dev);
        mc = Minecraft.m_91087_();
    }

    @Test
    void skillTreeShowsEveryCellAndAClickBuysTheNextLevel() {
        data.setSkillLevel(Skill.FLIGHT, 1);
        Host.command("/lightningabilities give Dev molnikes 30");
        Host.press("skill_tree");
        Host.tick();
        assertInstanceOf(SkillTreeScreen.class, mc.f_91080_);

        // Click coordinates are cell corners plus 5: columns start at x 60 and 250, and rows start
        // at y 52 and are 42 apart.
        Host.click(250 + 5, 52 + 3 * 42 + 5); // Storm Shield: column 1, row 3; costs 15
        Host.click(60 + 5, 52 + 5); // Mana Upgrade: costs 10; the mouse stays on it
        var gui = Host.render().gui();

        // After both purchases, 30 - 15 - 10 leaves 5 Molniki; Mana Upgrade shows 1/5 with a next
        // cost of 20, Storm Shield 1/3 with 30, and Lightning Run II shows Locked instead of a
        // cost.
        assertEquals("Skill Tree|Molniki: 5|Mana Upgrade|1/5|Cost: 20|Lightning Shot|✖|Cost: 5|Flight|✔|MAX"
                + "|Flight II|✖|Cost: 25|Lightning Run|✖|Cost: 12|Lightning Run II|✖|Locked|Electric Dash|✖|Cost: 18"
                + "|Storm Shield|1/3|Cost: 30|Pain Discharge|✖|Cost: 22|Storm Wrath|✖|Cost: 40",
                String.join("|", gui.texts.stream().map(Text::text).toList()));
        assertTrue(gui.texts.contains(new Text("Storm Shield", 256, 183, 0xFFFFFFFF)));
        // The mouse still rests on Mana Upgrade, so its description is the only tooltip.
        assertEquals(List.of("Raises your maximum mana with each level"), gui.tooltips);
        assertEquals(List.of("Storm Shield unlocked: level 1", "Mana Upgrade unlocked: level 1"),
                mc.chat.subList(1, 3));
        assertEquals(1, data.getSkillLevel(Skill.STORM_SHIELD));

        // Closing the screen returns to the HUD, whose first line now shows the raised maximum of
        // 125.
        mc.f_91080_.m_7379_();
        assertEquals("Mana: 0 / 125", Host.render().texts().get(0));
    }

    @Test
    void unlockRefusalsLeaveMolnikiAndLevels() {
        data.setSkillLevel(Skill.DASH, 1);
        Host.command("/lightningabilities give Dev molnikes 20");
        Host.press("skill_tree");
        Host.tick();
        mc.chat.clear();

        // Three refusals: a missing prerequisite, too few Molniki, and a skill already at its
        // maximum, which gives no chat message at all.
        Host.click(250 + 5, 52 + 42 + 5); // Flight II without Flight
        Host.click(250 + 5, 52 + 4 * 42 + 5); // Storm Wrath costs 40
        Host.click(60 + 5, 52 + 3 * 42 + 5); // Electric Dash already at MAX

        assertEquals(List.of("Unlock Flight first", "Not enough Molniki: 40 needed"), mc.chat);
        assertEquals(20, data.getMolniki());
        assertEquals(List.of(0, 0, 1), List.of(data.getSkillLevel(Skill.FLIGHT_2),
                data.getSkillLevel(Skill.STORM_WRATH), data.getSkillLevel(Skill.DASH)));
    }

    @Test
    void hudShowsManaBarMolnikiModesAndInfinityForCreative() {
        data.setSkillLevel(Skill.STORM_SHIELD, 1);
        data.setMana(50);
        data.setSkinActive(true);
        data.setFlying(true);
        data.setRunning(true);
        data.setShieldActive(true);
        Host.tick(10); // each tick: -0.2 flight, -0.15 run, -0.05 shield, +0.025 regen; synced on the 10th

        var frame = Host.render();
        // Each tick drains a net 0.375, so ten ticks take 50 down to 46.25, shown as 46.
        assertEquals(List.of("Mana: 46 / 100", "Molniki: 0", "⚡ FLY RUN SHIELD"), frame.texts());
        // About 46% of a 90-pixel bar gives a fill 41 pixels wide, starting at x 8.
        assertTrue(frame.gui().fills.contains(new Fill(8, 8, 8 + 41, 17, 0xFF35B6FF)));

        // In creative, the HUD shows infinity and a full bar whatever mana is stored.
        dev.m_150110_().f_35937_ = true;
        dev.m_6885_();
        frame = Host.render();
        assertEquals("Mana: ∞", frame.texts().get(0));
        assertTrue(frame.gui().fills.contains(new Fill(8, 8, 8 + 90, 17, 0xFF35B6FF)));

        // Setting this option flag must leave the frame empty, with no fills and no text.
        mc.f_91066_.f_92062_ = true;
        frame = Host.render();
        assertEquals(List.of(), frame.gui().fills);
        assertEquals(List.of(), frame.texts());
    }

    @Test
    void skinLayerFadesInTopDownWithShieldAuraAndNothingWhenInvisible() {
        data.setSkillLevel(Skill.STORM_SHIELD, 1);
        data.setMana(50);
        Host.press("toggle_skin");
        Host.press("storm_shield");
        Host.tick(); // the skin turns on at the end of this tick: progress 0
        assertEquals(Map.of(SHIELD, ALL), Host.render().buffers());

        // Progress grows by 0.08 a tick; the shield frames also show the energy pass restored the parts.
        assertEquals(Map.of(SHIELD, ALL, ENERGY, HEAD), frameAfter(1));
        assertEquals(HEAD, frameAfter(3).get(ENERGY)); // 0.32
        assertEquals(Map.of(SHIELD, ALL, ENERGY, TORSO), frameAfter(1)); // 0.40
        assertEquals(TORSO, frameAfter(3).get(ENERGY)); // 0.64
        assertEquals(ALL, frameAfter(1).get(ENERGY)); // 0.72
        // Three more ticks reach 0.96, still below 1; the next tick caps the progress at exactly
        // 1.
        Host.tick(3);
        assertTrue(ClientData.getProgress(dev.m_19879_()) < 1f);
        Host.tick();
        assertEquals(1f, ClientData.getProgress(dev.m_19879_()));

        // An invisible player draws no layer buffers at all, not even the shield.
        mc.f_91074_.invisible = true;
        assertEquals(Map.of(), Host.render().buffers());
    }

    @Test
    void manaRegeneratesFasterInRainAndThunderUpToTheMaxAndNotInCreative() {
        // Base regen is 0.5 a second; rain doubles it to 1 and thunder makes it 2, as the 20-tick
        // steps show.
        data.setMana(10);
        Host.tick(20);
        assertEquals(10.5, data.getMana(), 1e-9);
        Host.weather("rain");
        Host.tick(20);
        assertEquals(11.5, data.getMana(), 1e-9);
        Host.weather("thunder");
        Host.tick(20);
        assertEquals(13.5, data.getMana(), 1e-9);

        // Regen is capped: 99.99 plus a tick's 0.025 stops at exactly 100.
        data.setMana(99.99);
        Host.tick();
        assertEquals(100, data.getMana());

        data.setSkillLevel(Skill.STORM_SHIELD, 1);
        data.setMana(50);
        // In creative, mana is neither spent by the shield nor regenerated, so it stays at 50 over
        // 20 ticks.
        dev.m_150110_().f_35937_ = true;
        Host.press("toggle_skin");
        Host.press("storm_shield");
        Host.tick(20);
        assertTrue(data.isShieldActive());
        assertEquals(50, data.getMana());
    }

    private Map<ResourceLocation, List<String>> frameAfter(int ticks) {
        Host.tick(ticks);
        return Host.render().buffers();
    }
}
