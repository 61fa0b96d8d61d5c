/*
 * Checks how players earn Molniki and keep their progress: kills, lightning strikes and
 * thunderstorms add Molniki, commands give them and open the skill tree, and saved data survives
 * rejoin, respawn, dimension change and tracking. Each test starts the mod and joins one player,
 * then compares the server data with the client mirror in ClientData.LOCAL after each change.
 */
package com.pelsanor.lightningabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.client.ClientData;
import com.pelsanor.lightningabilities.client.gui.SkillTreeScreen;
import com.pelsanor.lightningabilities.skill.Skill;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class ProgressTest {
    private Minecraft mc;
    private ServerPlayer dev;
    private IPlayerData data;

    @BeforeEach
    void setUp() throws Exception {
        Host.start(LightningAbilities.class);
        dev = Host.join("Dev");
        mc = Minecraft.m_91087_();
        data = ModCapabilities.get(dev);
    }

    private void kill(LivingEntity mob) {
        // Deals 100 damage from a source built from the player, enough to kill every mob spawned
        // here, so that each kill is credited to the player.
        mob.m_6469_(dev.m_269291_().m_269075_(dev), 100f);
    }

    @Test
    void killsLightningAndThunderstormsEarnMolniki() {
        Creeper charged = (Creeper) Host.spawn("creeper", 0, 0, 4);
        charged.powered = true;
        // Rewards as the assertions trace them: a creeper gives 2, the plain mob 1 more, and a
        // charged creeper 12 more.
        kill(Host.spawn("creeper", 0, 0, 2));
        assertEquals(2, data.getMolniki());
        kill(Host.spawn("mob", 0, 0, 3));
        assertEquals(3, data.getMolniki());
        kill(charged);
        assertEquals(15, data.getMolniki());
        assertEquals(15, ClientData.LOCAL.getMolniki());

        data.setManaUpgradeLevel(1);
        data.setMana(10);
        data.setSkinActive(true);
        // With the skin on, a strike returns true, fills mana to 125 (the maximum at upgrade level
        // 1), adds 15 Molniki and shows lightning_charge.
        assertTrue(Host.strike(dev));
        assertEquals(125, data.getMana());
        assertEquals(30, ClientData.LOCAL.getMolniki());
        assertEquals(List.of(Component.m_237115_("message.lightningabilities.lightning_charge").getString()), mc.actionBar);
        data.setSkinActive(false);
        data.setMana(10);
        // With the skin off, the strike returns false and changes neither mana nor Molniki.
        assertFalse(Host.strike(dev));
        assertEquals(10, data.getMana());
        assertEquals(30, data.getMolniki());

        double chance = Config.MOLNIKI_STORM_TICK_CHANCE.get();
        // The chance is forced to 1 only for the storm window and restored in finally, because the
        // config value is shared between tests.
        Config.MOLNIKI_STORM_TICK_CHANCE.set(1.0);
        try {
            Host.weather("thunder");
            Host.tick(400);
            // A chance of 1 a second averages 20 over 400 ticks (one a tick would give 400).
            int gained = data.getMolniki() - 30;
            // A wide range accepts random counts around the mean of 20 without failing by chance.
            assertTrue(gained >= 8 && gained <= 40, "gained " + gained);
            assertEquals(data.getMolniki(), ClientData.LOCAL.getMolniki());
            Host.weather("clear");
            Host.tick(400);
            // Clear weather earns nothing: the count is unchanged after 400 more ticks.
            assertEquals(30 + gained, data.getMolniki());
        } finally {
            Config.MOLNIKI_STORM_TICK_CHANCE.set(chance);
        }
    }

    @Test
    void commandsGiveMolnikiReloadAndOpenTheSkillTree() {
        // The command's result is the amount given, and the new count also reaches the client
        // mirror.
        assertEquals("50", Host.command("/lightningabilities give Dev molnikes 50"));
        assertEquals(50, data.getMolniki());
        assertEquals(50, ClientData.LOCAL.getMolniki());
        assertEquals("1", Host.command("/lightningabilities reload"));
        assertEquals("1", Host.command("/lightningabilities open Dev"));
        assertInstanceOf(SkillTreeScreen.class, mc.f_91080_);
        assertEquals(List.of("Gave 50 Molniki to Dev", "Lightning Abilities reloaded", "Opened the skill tree for Dev"),
                mc.chat);
    }

    @Test
    void giveRejectsAmountBelowOneAndUnknownPlayer() {
        data.setMolniki(7);
        // Brigadier's range check rejects 0 before anything changes, and an unknown name finds no
        // player; Molniki stay at 7.
        assertEquals("Integer must not be less than 1, found 0", Host.command("/lightningabilities give Dev molnikes 0"));
        assertEquals("No player was found", Host.command("/lightningabilities give Steve molnikes 5"));
        assertEquals(7, data.getMolniki());
    }

    private static void assertProgress(IPlayerData d) {
        assertEquals(120, d.getMana());
        assertEquals(2, d.getManaUpgradeLevel());
        assertEquals(33, d.getMolniki());
        assertTrue(d.isSkinActive());
        assertEquals("none", d.getSelectedStrongAbility());
        assertEquals(2, d.getSkillLevel(Skill.STORM_SHIELD));
        assertEquals(1, d.getSkillLevel(Skill.FLIGHT));
    }

    @Test
    void progressIsSavedCopiedOnRespawnAndSentOnLoginDimensionChangeAndTracking() {
        // Flying, running, the shield and the dash cooldown are set as well, to show that they are
        // not kept: they come back cleared.
        data.setManaUpgradeLevel(2);
        data.setMana(120);
        data.setMolniki(33);
        data.setSkinActive(true);
        data.setSelectedStrongAbility("none");
        data.setSkillLevel(Skill.STORM_SHIELD, 2);
        data.setSkillLevel(Skill.FLIGHT, 1);
        data.setFlying(true);
        data.setRunning(true);
        data.setShieldActive(true);
        data.setCooldown("dash", 100);

        // After a rejoin, both the server data and the client mirror must hold the saved progress.
        ServerPlayer back = Host.rejoin(dev);
        IPlayerData loaded = ModCapabilities.get(back);
        assertProgress(loaded);
        assertFalse(loaded.isFlying() || loaded.isRunning() || loaded.isShieldActive());
        assertEquals(0, loaded.getCooldown("dash"));
        assertProgress(ClientData.LOCAL);
        assertTrue(ClientData.isSkinActive(back.m_19879_()));

        // A respawn must copy the progress onto the new player's data.
        ServerPlayer reborn = Host.respawn(back);
        IPlayerData copied = ModCapabilities.get(reborn);
        assertProgress(copied);

        copied.setMolniki(40);
        // A dimension change must resend the data: the 40 set only on the server reaches the
        // client.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(reborn, Level.OVERWORLD,
                ResourceKey.create(new ResourceLocation("minecraft", "the_nether"))));
        assertEquals(40, ClientData.LOCAL.getMolniki());

        ServerPlayer alex = Host.join("Alex");
        ModCapabilities.get(alex).setSkinActive(true);
        // When reborn starts tracking alex, the client must learn alex's skin state.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(reborn, alex));
        assertTrue(ClientData.isSkinActive(alex.m_19879_()));
    }
}
