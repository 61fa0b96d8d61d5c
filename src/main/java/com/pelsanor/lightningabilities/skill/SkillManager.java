/*
 * Server-side purchase of the next level of a skill, paid in molniki. tryUnlock checks in this
 * order: the id resolves, the capability exists, the level is below the maximum, the prerequisite
 * is unlocked and the balance covers the cost. The last two checks tell the player why in red
 * chat. A success deducts the cost, raises the level, reports in aqua and syncs the client.
 */
package com.pelsanor.lightningabilities.skill;

import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.util.SyncHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Серверная логика разблокировки скиллов с проверкой молников и пререквизита.
 */
public final class SkillManager {
    private SkillManager() {}

    /** Попытка разблокировать следующий уровень скилла; при неудаче игрок получает сообщение. */
    public static void tryUnlock(ServerPlayer player, String skillId) {
        Skill skill = Skill.byId(skillId);
        // An unknown id, missing data or a maxed skill returns with no message to the player.
        if (skill == null) return;

        IPlayerData data = ModCapabilities.get(player);
        if (data == null) return;

        int current = data.getSkillLevel(skill);
        if (current >= skill.getMaxLevel()) return;

        Skill prereq = skill.getPrerequisite();
        if (prereq != null && !data.isUnlocked(prereq)) {
            player.m_213846_(Component.m_237110_(
                    "message.lightningabilities.need_prereq",
                    Component.m_237115_(prereq.getNameTranslationKey())).m_130940_(ChatFormatting.RED));
            return;
        }

        // Uses the level already owned. For example, RUN_2 at level 0 costs 20 * 1 = 20.
        int cost = skill.getCostForLevel(current);
        if (data.getMolniki() < cost) {
            player.m_213846_(Component.m_237110_(
                    "message.lightningabilities.not_enough_molniki", cost)
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // Payment happens only after every check has passed, so a rejected attempt never charges
        // the player.
        data.addMolniki(-cost);
        int newLevel = current + 1;
        data.setSkillLevel(skill, newLevel);

        // MANA_UPGRADE дополнительно записывается в отдельный уровень маны.
        if (skill == Skill.MANA_UPGRADE) {
            // MANA_UPGRADE also sets the separate mana level to the same new value, so both stay
            // equal after every purchase made here.
            data.setManaUpgradeLevel(newLevel);
        }

        player.m_213846_(Component.m_237110_(
                "message.lightningabilities.skill_unlocked",
                Component.m_237115_(skill.getNameTranslationKey()), newLevel)
                .m_130940_(ChatFormatting.AQUA));

        // Sync is sent only on success. Every failure path returns before this line.
        SyncHelper.sync(player);
    }
}
