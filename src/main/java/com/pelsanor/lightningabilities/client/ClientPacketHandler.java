/*
 * Applies server messages on the client: a full data sync into ClientData, per-entity skin states,
 * opening the skill-tree screen, and particle effects. handleSync loads the synced tag into the
 * local mirror, stores the three replicated flags, and records the local player's skin state under
 * its entity id, so the per-entity skin map also covers the local player. handleVfx chooses a
 * particle pattern from the packet's type code and spawns it into the current client level.
 */
package com.pelsanor.lightningabilities.client;

import com.pelsanor.lightningabilities.client.gui.SkillTreeScreen;
import com.pelsanor.lightningabilities.network.S2CVfxPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;

/**
 * Client-side handlers invoked from packet handlers. Strictly client-only class.
 */
public final class ClientPacketHandler {
    private ClientPacketHandler() {}

    public static void handleSync(CompoundTag tag, boolean flying, boolean running, boolean shield) {
        // Loading resets the mirror's own flying, running and shield fields, so the replicated
        // booleans are kept in separate ClientData fields.
        ClientData.LOCAL.deserializeNBT(tag);
        ClientData.localFlying = flying;
        ClientData.localRunning = running;
        ClientData.localShield = shield;
        Minecraft mc = Minecraft.m_91087_();
        // With no local player only the mirror and flags are updated.
        if (mc.f_91074_ != null) {
            ClientData.setSkinState(mc.f_91074_.m_19879_(), ClientData.LOCAL.isSkinActive());
        }
    }

    public static void handleSkinState(int entityId, boolean active) {
        ClientData.setSkinState(entityId, active);
    }

    public static void openSkillTree() {
        Minecraft.m_91087_().m_91152_(new SkillTreeScreen());
    }

    public static void handleVfx(int type, double x, double y, double z, double ex, double ey, double ez) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Without a client level there is nowhere to spawn particles, so the effect is dropped.
        if (level == null) return;

        switch (type) {
            case S2CVfxPacket.TYPE_SHOT_BEAM -> { // bolt shot: x,y,z = start, ex,ey,ez = end
                double dist = Math.sqrt((ex - x) * (ex - x) + (ey - y) * (ey - y) + (ez - z) * (ez - z));
                // One particle per 0.2 blocks, never fewer than 6 steps; a 4-block beam gives 20
                // steps and 21 particles, since i also reaches steps.
                int steps = (int) Math.max(6, dist * 5);
                for (int i = 0; i <= steps; i++) {
                    // t runs from 0 at the start point to 1 at the end point.
                    double t = (double) i / steps;
                    double px = x + (ex - x) * t + jitter(0.06);
                    double py = y + (ey - y) * t + jitter(0.06);
                    double pz = z + (ez - z) * t + jitter(0.06);
                    level.m_7106_(ParticleTypes.f_175830_, px, py, pz, 0, 0, 0);
                }
                // Burst of 12 particles at the end point with small random velocities.
                for (int i = 0; i < 12; i++) {
                    level.m_7106_(ParticleTypes.f_123810_, ex, ey, ez,
                            jitter(0.12), jitter(0.12), jitter(0.12));
                }
            }
            case S2CVfxPacket.TYPE_DASH -> { // dash
                for (int i = 0; i < 30; i++) {
                    // Here ex and ez act as an offset: the cloud is shifted by half of them
                    // against that direction, so ex = 1 moves it 0.5 blocks toward -x.
                    level.m_7106_(ParticleTypes.f_175830_, x + jitter(0.4) - ex * 0.5,
                            y + jitter(0.8), z + jitter(0.4) - ez * 0.5,
                            jitter(0.2), jitter(0.2), jitter(0.2));
                }
            }
            case S2CVfxPacket.TYPE_STORM_WRATH -> { // vortex ring
                // For this type ex carries the ring radius, not an end coordinate.
                double radius = ex;
                int ring = 60;
                for (int i = 0; i < ring; i++) {
                    // 60 evenly spaced angles, 6 degrees apart, around the centre.
                    double a = 2 * Math.PI * i / ring;
                    double px = x + Math.cos(a) * radius;
                    double pz = z + Math.sin(a) * radius;
                    level.m_7106_(ParticleTypes.f_175830_, px, y + 0.2, pz, 0, 0.05, 0);
                    level.m_7106_(ParticleTypes.f_123745_, px, y + 0.1, pz, 0, 0.02, 0);
                }
                // 40 more particles scattered within ±radius horizontally and up to 2 blocks above
                // y, with an upward velocity of 0.1.
                for (int i = 0; i < 40; i++) {
                    level.m_7106_(ParticleTypes.f_175830_, x + jitter(radius),
                            y + Math.random() * 2, z + jitter(radius), jitter(0.1), 0.1, jitter(0.1));
                }
            }
            case S2CVfxPacket.TYPE_SPARK -> { // impact
                for (int i = 0; i < 8; i++) {
                    level.m_7106_(ParticleTypes.f_175830_, x, y, z, jitter(0.1), jitter(0.1), jitter(0.1));
                }
            }
            // Unknown type codes draw nothing.
            default -> {}
        }
    }

    private static double jitter(double scale) {
        // Uniform in [-scale, scale); scale 0.06 gives offsets of up to 0.06 blocks either way.
        return (Math.random() - 0.5) * 2 * scale;
    }
}
