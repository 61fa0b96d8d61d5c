/*
 * Drives a started mod through key presses, jumps, ticks and clicks, then checks the server data,
 * the client mirror in ClientData, the player's abilities and speed attribute, mob health, and the
 * particles and texts drawn. setUp joins one player, fills mana to 100 and turns the skin on, so
 * each test changes only what it needs. Mana is traced tick by tick: an ability spends its cost
 * first, then that tick's regen of 0.025 applies, but only while mana is below the maximum.
 */
package com.pelsanor.lightningabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsanor.lightningabilities.ability.AbilityHandler;
import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.client.ClientData;
import com.pelsanor.lightningabilities.client.gui.AbilityWheelScreen;
import com.pelsanor.lightningabilities.skill.Skill;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class AbilitiesTest {
    private Minecraft mc;
    private ServerPlayer dev;
    private IPlayerData data;

    @BeforeEach
    void setUp() throws Exception {
        Host.start(LightningAbilities.class);
        dev = Host.join("Dev");
        mc = Minecraft.m_91087_();
        data = ModCapabilities.get(dev);
        // Full mana regenerates nothing, so figures below move only by what the abilities spend.
        data.setMana(100);
        data.setSkinActive(true);
    }

    /**
     * Sets each listed skill to level 1 directly in the data, bypassing the price and prerequisite
     * checks of the skill tree.
     */
    private void unlock(Skill... skills) {
        for (Skill s : skills) data.setSkillLevel(s, 1);
    }

    /**
     * Resolves a message key to its displayed text, so that assertions compare with what the
     * action bar shows rather than with the raw key.
     */
    private static String text(String key) {
        return Component.m_237115_("message.lightningabilities." + key).getString();
    }

    /**
     * Counts the particles in the client level whose type is exactly the given one, so sparks and
     * impact particles are tallied separately.
     */
    private long particles(ParticleOptions type) {
        return mc.f_91073_.particles.stream().filter(p -> p == type).count();
    }

    private AttributeInstance speed() {
        return dev.m_21051_(Attributes.f_22279_);
    }

    @Test
    void skinKeyTogglesSkinAndTurningItOffEndsFlightRunAndShield() {
        data.setSkinActive(false);
        unlock(Skill.FLIGHT, Skill.RUN, Skill.STORM_SHIELD);
        // The skin starts off here, so the first press must turn it on in both places: in the data
        // and in ClientData, keyed by the entity id.
        Host.press("toggle_skin");
        Host.tick();
        assertTrue(data.isSkinActive());
        assertTrue(ClientData.isSkinActive(dev.m_19879_()));

        // Two jumps in a row make the double jump that starts flight, which needs the skin and the
        // FLIGHT skill.
        Host.jump();
        Host.jump();
        Host.press("lightning_run");
        Host.press("storm_shield");
        Host.tick();
        assertTrue(data.isFlying() && data.isRunning() && data.isShieldActive());

        // Turning the skin off must end all three modes at once: their flags are cleared in the
        // data and the mirror, flight is revoked for the server and client players, and the run
        // speed modifier is removed.
        Host.press("toggle_skin");
        Host.tick();
        assertFalse(data.isSkinActive() || data.isFlying() || data.isRunning() || data.isShieldActive());
        assertFalse(ClientData.isSkinActive(dev.m_19879_()));
        assertFalse(ClientData.localFlying || ClientData.localRunning || ClientData.localShield);
        assertFalse(dev.m_150110_().f_35935_ || dev.m_150110_().f_35936_);
        assertFalse(mc.f_91074_.m_150110_().f_35935_ || mc.f_91074_.m_150110_().f_35936_);
        assertNull(speed().m_22111_(AbilityHandler.RUN_SPEED_UUID));
    }

    @Test
    void doubleJumpStartsFlightThatDrainsManaShocksTouchingMobsAndStopsAtZeroMana() {
        unlock(Skill.FLIGHT, Skill.FLIGHT_2);
        // A single point of mana covers only a few ticks of flight upkeep, so the ten ticks below
        // use it up.
        data.setMana(1);
        LivingEntity mob = Host.spawn("mob", 0, 0, 0.5);
        Host.jump();
        Host.jump();
        // Flight began on the second jump's first tick: two ticks of +0.025 regen and -0.2 upkeep,
        // after two ticks of regen alone, and 2 contact damage on each flying tick.
        assertEquals(1 + 4 * 0.025 - 2 * 0.2, data.getMana(), 1e-6);
        assertEquals(16, mob.getHealth(), 1e-6);
        assertTrue(dev.m_150110_().f_35935_ && dev.m_150110_().f_35936_);
        assertTrue(mc.f_91074_.m_150110_().f_35935_ && mc.f_91074_.m_150110_().f_35936_);
        assertTrue(ClientData.localFlying);
        assertTrue(Host.render().texts().contains("⚡ FLY"));

        // 1 + 0.1 - 0.4 leaves 0.7, which at 0.2 upkeep less 0.025 regen lasts about four ticks,
        // well inside ten; flight then ends with the no_mana message.
        Host.tick(10);
        assertFalse(data.isFlying());
        assertFalse(mc.f_91074_.m_150110_().f_35935_);
        assertEquals(text("no_mana"), mc.actionBar.get(mc.actionBar.size() - 1));
    }

    @Test
    void runKeyAddsSpeedModifierDrainsManaShocksTouchingMobsAndRemovesItWhenRunEnds() {
        unlock(Skill.RUN, Skill.RUN_2);
        LivingEntity mob = Host.spawn("mob", 0, 0, 0.5);
        Host.press("lightning_run");
        Host.tick();
        // The modifier is looked up by AbilityHandler.RUN_SPEED_UUID, the same id the test later
        // checks for absence.
        AttributeModifier mod = speed().m_22111_(AbilityHandler.RUN_SPEED_UUID);
        assertEquals(0.15, mod.amount(), 1e-9);
        assertEquals(AttributeModifier.Operation.MULTIPLY_TOTAL, mod.operation());
        // MULTIPLY_TOTAL scales the 0.1 base by 1.15, giving 0.115.
        assertEquals(0.115, speed().getValue(), 1e-9);
        // Mana is full, so there is no regen: one tick of run upkeep at 3 per 20 ticks, 0.15, is
        // the whole change.
        assertEquals(100 - 3 / 20.0, data.getMana(), 1e-6);
        assertEquals(18, mob.getHealth(), 1e-6);
        assertTrue(ClientData.localRunning);

        Host.press("lightning_run");
        Host.tick();
        assertFalse(data.isRunning());
        assertFalse(ClientData.localRunning);
        assertNull(speed().m_22111_(AbilityHandler.RUN_SPEED_UUID));
        assertEquals(0.1, speed().getValue(), 1e-9);
    }

    @Test
    void shieldKeyReducesDamageByLevelDrainsManaAndDropsWithoutSkinOrMana() {
        unlock(Skill.STORM_SHIELD);
        LivingEntity mob = Host.spawn("mob", 0, 0, 3);
        Host.press("storm_shield");
        Host.tick();
        assertEquals(100 - 1 / 20.0, data.getMana(), 1e-6);
        assertTrue(ClientData.localShield);
        // Each level cuts 5% of the damage: a 4-point hit costs the player 3.8, 3.6 and 3.4 at
        // levels 1, 2 and 3.
        for (int level = 1; level <= 3; level++) {
            data.setSkillLevel(Skill.STORM_SHIELD, level);
            float before = dev.getHealth();
            dev.m_6469_(new DamageSource(mob), 4f);
            assertEquals(4 * (1 - 0.05 * level), before - dev.getHealth(), 1e-5);
        }

        // Turning the skin off must drop the shield.
        Host.press("toggle_skin");
        Host.tick();
        assertFalse(data.isShieldActive());
        // The skin comes back on in the same tick as the shield key is pressed, so the shield can
        // start again.
        Host.press("toggle_skin");
        Host.press("storm_shield");
        Host.tick();
        assertTrue(data.isShieldActive());
        // At zero mana the shield must end, in both the data and ClientData, within two ticks.
        data.setMana(0);
        Host.tick(2);
        assertFalse(data.isShieldActive());
        assertFalse(ClientData.localShield);
    }

    @Test
    void shotKeyHitsFirstMobInSightSpendsManaSetsCooldownAndDrawsBolt() {
        unlock(Skill.LIGHTNING_SHOT);
        // The first mob stands just past 10 blocks and the second stands behind it on the same
        // line; only the nearer one may be hit.
        LivingEntity first = Host.spawn("mob", 0, 0, 10.1);
        LivingEntity behind = Host.spawn("mob", 0, 0, 15);
        Host.press("lightning_shot");
        Host.tick();
        // The shot deals 3: 20 becomes 17, and the mob behind keeps full health.
        assertEquals(17, first.getHealth(), 1e-6);
        assertEquals(20, behind.getHealth(), 1e-6);
        // Mana of 100 less the cost of 5 is 95; being below the maximum, it then regains 0.025 in
        // the same tick.
        assertEquals(95 + 0.025, data.getMana(), 1e-6);
        // Set to 40, then counted down once by the same tick.
        assertEquals(39, data.getCooldown("shot"));
        // The mirror was synced by the shot itself, before this tick's regen.
        assertEquals(95, ClientData.LOCAL.getMana(), 1e-9);
        // The bolt ends where the ray enters the mob's picked box (inflated 0.3), 9.5 blocks away:
        // 47 steps at five a block give 48 sparks, plus 12 impact particles.
        assertEquals(48, particles(ParticleTypes.f_175830_));
        assertEquals(12, particles(ParticleTypes.f_123810_));

        // Both near mobs move 5 blocks off the line, leaving only a mob 30 blocks out, which the
        // test expects untouched; the cooldown is cleared so that it cannot be the reason for a
        // refusal.
        LivingEntity far = Host.spawn("mob", 0, 0, 30);
        first.m_6027_(5, 0, 10);
        behind.m_6027_(5, 0, 15);
        data.setCooldown("shot", 0);
        Host.press("lightning_shot");
        Host.tick();
        assertEquals(20, far.getHealth(), 1e-6);
    }

    @Test
    void dashKeyLaunchesAlongLookHurtsMobsInThePathAndSpendsMana() {
        unlock(Skill.DASH);
        LivingEntity inPath = Host.spawn("mob", 0, 0, 3);
        LivingEntity beyond = Host.spawn("mob", 0, 0, 6);
        // Fall distance is set beforehand so that the dash can be shown to reset it to 0.
        dev.f_19789_ = 7;
        Host.press("electric_dash");
        Host.tick();
        // After the dash the velocity is 2.5 forward toward the mobs, with a lift of 0.1 and
        // nothing sideways.
        assertEquals(2.5, mc.f_91074_.m_20184_().f_82481_, 1e-9);
        assertEquals(0.1, mc.f_91074_.m_20184_().f_82480_, 1e-9);
        assertEquals(0, mc.f_91074_.m_20184_().f_82479_, 1e-9);
        assertEquals(0, dev.f_19789_);
        // The dash deals 5 to the mob 3 blocks ahead; the mob at 6 blocks is left alone.
        assertEquals(15, inPath.getHealth(), 1e-6);
        assertEquals(20, beyond.getHealth(), 1e-6);
        // The cost is 20, then one tick of regen gives 80.025; the cooldown of 200 has already
        // been counted down once, to 199.
        assertEquals(80 + 0.025, data.getMana(), 1e-6);
        assertEquals(199, data.getCooldown("dash"));
        assertEquals(30, particles(ParticleTypes.f_175830_));
    }

    @Test
    void wheelClickOnStormWrathHitsMobsInSphereAddsVisualBoltAndDrawsRing() {
        unlock(Skill.STORM_WRATH);
        // Clearing the selection shows that the wheel click itself selects storm_wrath before
        // casting it.
        data.setSelectedStrongAbility("");
        LivingEntity near = Host.spawn("mob", 0, 0, 5);
        LivingEntity diagonal = Host.spawn("mob", 4, 0, 4);
        // Inside the 6-block search box, but 7.07 blocks away: outside the sphere.
        LivingEntity corner = Host.spawn("mob", 5, 0, 5);
        Host.press("ability_wheel");
        Host.tick();
        assertInstanceOf(AbilityWheelScreen.class, mc.f_91080_);
        // The click lands 70 pixels above the point (240, 135), where the test expects the Storm
        // Wrath slot; the screen closes and the ability fires at once.
        Host.click(240, 135 - 70);

        assertNull(mc.f_91080_);
        assertEquals("storm_wrath", data.getSelectedStrongAbility());
        // A cost of 60 from 100 leaves 40; no tick runs after the click, so no regen is added and
        // the 300 cooldown has not yet counted down.
        assertEquals(40, data.getMana(), 1e-9);
        assertEquals(300, data.getCooldown("wrath"));
        // Wrath deals 12: 20 becomes 8 for both mobs inside the sphere, at 5 and 5.66 blocks.
        assertEquals(8, near.getHealth(), 1e-6);
        assertEquals(8, diagonal.getHealth(), 1e-6);
        assertEquals(20, corner.getHealth(), 1e-6);
        // Knockback: 0.8 away from the player plus 0.4 up.
        assertEquals(0.8, near.m_20184_().f_82481_, 1e-9);
        assertEquals(0.4, near.m_20184_().f_82480_, 1e-9);
        assertTrue(near.f_19864_);
        assertTrue(Host.level.entities.stream().anyMatch(e -> e instanceof LightningBolt b && b.isVisualOnly()));
        // A ring of 60 sparks and 60 other particles, plus 40 loose sparks.
        assertEquals(100, particles(ParticleTypes.f_175830_));
        assertEquals(60, particles(ParticleTypes.f_123745_));
    }

    @Test
    void painDischargeReflectsThirtyPercentOfShieldedDamageAtLeastOne() {
        unlock(Skill.PAIN_DISCHARGE);
        // Shield level 2 cuts 10% of the damage, which the figures below rely on.
        data.setSkillLevel(Skill.STORM_SHIELD, 2);
        LivingEntity mob = Host.spawn("mob", 0, 0, 1);
        Host.press("storm_shield");
        Host.tick();
        double chance = Config.PAIN_CHANCE.get();
        // A chance of 1 makes the reflection certain; the finally block restores the shared config
        // value for the other tests.
        Config.PAIN_CHANCE.set(1.0);
        try {
            // 10 less 10% is 9: 2.7 goes back to the mob, 6.3 to the player.
            dev.m_6469_(new DamageSource(mob), 10f);
            assertEquals(20 - 6.3, dev.getHealth(), 1e-5);
            assertEquals(20 - 2.7, mob.getHealth(), 1e-5);
            // 2 less 10% is 1.8, 0.54 absorbed, but the reflected hit is at least 1.
            dev.m_6469_(new DamageSource(mob), 2f);
            // Second hit: 1.8 less 30% leaves 1.26 for the player, while the mob takes 1 instead
            // of 0.54, so its total loss grows from 2.7 to 3.7.
            assertEquals(20 - 6.3 - 1.26, dev.getHealth(), 1e-5);
            assertEquals(20 - 3.7, mob.getHealth(), 1e-5);
        } finally {
            Config.PAIN_CHANCE.set(chance);
        }
    }

    @Test
    void refusalsKeepManaAndCooldownsAndShowTheirMessage() {
        data.setSkinActive(false);
        unlock(Skill.DASH);
        Host.press("electric_dash");
        Host.tick();
        // The refused dash leaves mana at 100 and the cooldown at 0; with mana full, no regen can
        // hide a spend.
        assertEquals(text("need_skin"), mc.actionBar.get(0));
        assertEquals(100, data.getMana(), 1e-9);
        assertEquals(0, data.getCooldown("dash"));

        data.setSkinActive(true);
        Host.jump();
        Host.jump();
        // Without FLIGHT unlocked, the double jump is refused with ability_locked as the second
        // action bar message.
        assertEquals(text("ability_locked"), mc.actionBar.get(1));
        assertFalse(data.isFlying());

        unlock(Skill.LIGHTNING_SHOT);
        // 4 is below the shot's cost of 5, so only regen changes the mana.
        data.setMana(4);
        Host.press("lightning_shot");
        Host.tick();
        assertEquals(text("no_mana"), mc.actionBar.get(2));
        assertEquals(4 + 0.025, data.getMana(), 1e-9);
        assertEquals(0, data.getCooldown("shot"));

        data.setMana(100);
        // An active cooldown refuses silently: there is no fourth message, no spend and no
        // velocity, and the cooldown just counts down from 10 to 9.
        data.setCooldown("dash", 10);
        Host.press("electric_dash");
        Host.tick();
        assertEquals(3, mc.actionBar.size());
        assertEquals(100, data.getMana(), 1e-9);
        assertEquals(9, data.getCooldown("dash"));
        assertEquals(0, mc.f_91074_.m_20184_().f_82481_, 1e-9);
    }
}
