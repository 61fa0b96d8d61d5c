package com.pelsanor.lightningabilities.client;

import com.pelsanor.lightningabilities.capability.PlayerData;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side mirrors of synced data, plus transient animation state.
 */
public final class ClientData {

    /** Local player capability mirror. */
    public static final PlayerData LOCAL = new PlayerData();
    /** Booleans replicated from the server for the local player. */
    public static boolean localFlying = false;
    /**
     * Sent with the sync packet, since serializeNBT leaves these flags out.
     */
    public static boolean localRunning = false;
    public static boolean localShield = false;

    /** Skin state per entity (synced from server). */
    private static final Map<Integer, Boolean> SKIN_ACTIVE = new HashMap<>();
    /** Animation progress per entity: 0 = skin off, 1 = fully on. */
    private static final Map<Integer, Float> ANIM_PROGRESS = new HashMap<>();

    private ClientData() {}

    public static void setSkinState(int entityId, boolean active) {
        SKIN_ACTIVE.put(entityId, active);
    }

    public static boolean isSkinActive(int entityId) {
        return SKIN_ACTIVE.getOrDefault(entityId, false);
    }

    public static float getProgress(int entityId) {
        return ANIM_PROGRESS.getOrDefault(entityId, 0f);
    }

    /**
     * Eases each tracked entity by 0.08 per tick, so a full 0-to-1 fade takes 13 ticks.
     */
    public static void tickAnimations() {
        for (Map.Entry<Integer, Boolean> e : SKIN_ACTIVE.entrySet()) {
            int id = e.getKey();
            // Entities seen for the first time start at 0, so the skin fades in.
            float current = ANIM_PROGRESS.getOrDefault(id, 0f);
            float target = e.getValue() ? 1f : 0f;
            float step = 0.08f;
            if (current < target) current = Math.min(target, current + step);
            else if (current > target) current = Math.max(target, current - step);
            ANIM_PROGRESS.put(id, current);
        }
    }
}
