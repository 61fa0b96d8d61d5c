package com.pelsanor.lightningabilities.util;

import com.pelsanor.lightningabilities.capability.IPlayerData;

import net.minecraft.world.entity.player.Player;

/**
 * Утилиты маны — обёртка над {@link IPlayerData} с учётом креативного режима.
 */
public final class ManaHelper {

    private ManaHelper() {}

    public static boolean isCreative(Player player) {
        // Reads the player's abilities flag that marks instant build, which is how creative mode
        // is detected here.
        return player.m_150110_().f_35937_;
    }

    /** Фактическое значение маны: в креативе — maxMana, иначе current. */
    public static double effective(Player player, IPlayerData data) {
        // In creative the bar shows full regardless of the stored value.
        return isCreative(player) ? data.getMaxMana() : data.getMana();
    }

    /** Хватает ли маны (для условий способностей). */
    public static boolean canSpend(Player player, IPlayerData data, double cost) {
        // Same rule as spend, without changing anything; use it to test before acting.
        return isCreative(player) || data.getMana() >= cost;
    }

    /**
     * Снять cost с маны. В креативе — без снятия. Возвращает false если не хватило.
     */
    public static boolean spend(Player player, IPlayerData data, double cost) {
        // Creative never drains mana but still reports success.
        if (isCreative(player)) return true;
        // Nothing is deducted on failure; mana is never driven below zero by this method.
        if (data.getMana() >= cost) {
            data.addMana(-cost);
            return true;
        }
        return false;
    }
}
