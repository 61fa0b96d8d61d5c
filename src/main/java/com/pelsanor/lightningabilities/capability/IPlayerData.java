/*
 * Declares the per-player state the mod reads and changes: mana and its upgrade level, the molniki
 * count, per-skill levels, ability flags, the selected strong ability and per-ability cooldown
 * ticks, plus copyFrom for moving all of it from one instance to another.
 */
package com.pelsanor.lightningabilities.capability;

import com.pelsanor.lightningabilities.skill.Skill;

/**
 * Player-wide persistent/sync data. Server is authoritative; client holds a
 * mirrored copy synced via packets.
 */
public interface IPlayerData {
    double getMana();
    void setMana(double mana);
    void addMana(double amount);
    double getMaxMana();

    int getManaUpgradeLevel();
    void setManaUpgradeLevel(int level);

    int getMolniki();
    void setMolniki(int amount);
    void addMolniki(int amount);

    int getSkillLevel(Skill skill);
    void setSkillLevel(Skill skill, int level);
    boolean isUnlocked(Skill skill);

    boolean isSkinActive();
    void setSkinActive(boolean active);

    boolean isFlying();
    void setFlying(boolean flying);

    boolean isRunning();
    void setRunning(boolean running);

    boolean isShieldActive();
    void setShieldActive(boolean active);

    String getSelectedStrongAbility();
    void setSelectedStrongAbility(String id);

    int getCooldown(String abilityId);
    void setCooldown(String abilityId, int ticks);
    /**
     * Moves every stored cooldown one tick closer to expiry.
     */
    void tickCooldowns();

    void copyFrom(IPlayerData other);
}
