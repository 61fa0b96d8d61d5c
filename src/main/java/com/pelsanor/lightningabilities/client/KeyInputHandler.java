/*
 * At the end of each client tick, advances skin animations, turns key presses into ability request
 * packets or opened screens, and watches the jump key for a second press in mid-air. Double-jump
 * detection keeps two static fields: the jump key's state last tick, used to find the press edge,
 * and a count of ticks since the last first press, which stops at 100.
 */
package com.pelsanor.lightningabilities.client;

import com.pelsanor.lightningabilities.client.gui.AbilityWheelScreen;
import com.pelsanor.lightningabilities.client.gui.SkillTreeScreen;
import com.pelsanor.lightningabilities.network.C2SAbilityPacket;
import com.pelsanor.lightningabilities.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Polls key mappings once per tick on the client and sends ability requests.
 * Also implements double-jump detection (jump pressed again while airborne).
 */
@Mod.EventBusSubscriber(modid = "lightningabilities", value = Dist.CLIENT)
public final class KeyInputHandler {

    /**
     * Jump key state from the previous tick, so only the moment of pressing triggers.
     */
    private static boolean prevJump = false;
    /**
     * 100 means no recent press; the counter never goes above it.
     */
    private static int ticksSinceJumpPress = 100;

    private KeyInputHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase proceeds, so the work runs once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Runs before the player null check in handleDoubleJump, so animations keep advancing with
        // no local player.
        ClientData.tickAnimations();

        Minecraft mc = Minecraft.m_91087_();
        handleKeyBindings(mc);
        handleDoubleJump(mc);
    }

    private static void handleKeyBindings(Minecraft mc) {
        // Looping drains every click queued since the last tick, so several quick presses each
        // send their own request.
        while (ModKeyMappings.TOGGLE_SKIN.m_90859_()) {
            ModNetwork.toServer(new C2SAbilityPacket("toggle_skin"));
        }
        while (ModKeyMappings.LIGHTNING_SHOT.m_90859_()) {
            ModNetwork.toServer(new C2SAbilityPacket("shot"));
        }
        while (ModKeyMappings.ELECTRIC_DASH.m_90859_()) {
            ModNetwork.toServer(new C2SAbilityPacket("dash"));
        }
        while (ModKeyMappings.STORM_SHIELD.m_90859_()) {
            ModNetwork.toServer(new C2SAbilityPacket("toggle_shield"));
        }
        while (ModKeyMappings.LIGHTNING_RUN.m_90859_()) {
            ModNetwork.toServer(new C2SAbilityPacket("toggle_run"));
        }
        while (ModKeyMappings.SKILL_TREE.m_90859_()) {
            // Opens only when no screen is showing, so extra queued presses in the same tick don't
            // replace it.
            if (mc.f_91080_ == null) mc.m_91152_(new SkillTreeScreen());
        }
        while (ModKeyMappings.ABILITY_WHEEL.m_90859_()) {
            if (mc.f_91080_ == null) mc.m_91152_(new AbilityWheelScreen());
        }
    }

    private static void handleDoubleJump(Minecraft mc) {
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            // Cleared so a press from before the player existed can't count as a first jump.
            prevJump = false;
            ticksSinceJumpPress = 100;
            return;
        }

        boolean jump = mc.f_91066_.f_92089_.m_90857_();
        // Rising edge of jump
        if (jump && !prevJump) {
            // A second press counts only when off the ground, within 8 ticks of the first press
            // and not flying. First press at tick 0, second at tick 5 in mid-air: the counter is
            // 5, so double_jump is sent.
            if (!player.m_20096_() && ticksSinceJumpPress <= 8 && !ClientData.localFlying) {
                // Second jump while in air → double jump
                ModNetwork.toServer(new C2SAbilityPacket("double_jump"));
                // Set to 100 so a third press starts a new window instead of chaining another
                // double jump.
                ticksSinceJumpPress = 100;
            } else {
                // Any other press, such as on the ground, too late or while flying, starts a fresh
                // window at 0.
                ticksSinceJumpPress = 0;
            }
        } else if (ticksSinceJumpPress < 100) {
            ticksSinceJumpPress++;
        }
        prevJump = jump;
    }
}
