/*
 * Holds one player's mana, upgrade level, molniki, skill levels, ability flags, selected strong
 * ability and cooldowns, and converts them to and from NBT. Setters keep values in range: mana
 * within 0 and a cap that grows with the upgrade level, upgrade level and molniki at 0 or more,
 * skill levels within 0 and the skill's max. Only long-lived fields are written to NBT. Loading
 * resets the flight, run and shield flags and clears cooldowns, and copyFrom reuses that same
 * round trip.
 */
package com.pelsanor.lightningabilities.capability;

import com.pelsanor.lightningabilities.Config;
import com.pelsanor.lightningabilities.skill.Skill;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Default capability implementation.
 */
public class PlayerData implements IPlayerData, INBTSerializable<CompoundTag> {

    /**
     * Written only through setMana and deserializeNBT, which both keep it between 0 and
     * getMaxMana().
     */
    private double mana = 0.0;
    private int manaUpgradeLevel = 0;
    private int molniki = 0;
    /**
     * Keyed by Skill.getId(); a missing key reads as level 0, which counts as locked.
     */
    private final Map<String, Integer> skillLevels = new HashMap<>();
    /**
     * Remaining ticks per ability id; only positive values are stored, so a missing id means the
     * ability is ready.
     */
    private final Map<String, Integer> cooldowns = new HashMap<>();
    private boolean skinActive = false;
    private boolean flying = false;
    private boolean running = false;
    private boolean shieldActive = false;
    private String selectedStrongAbility = "storm_wrath";

    // ---- Mana ----

    @Override
    public double getMana() { return mana; }

    /**
     * If getMaxMana() is 100, setMana(130) stores 100 and setMana(-5) stores 0.
     */
    @Override
    public void setMana(double mana) { this.mana = Mth.m_14008_(mana, 0.0, getMaxMana()); }

    /**
     * Goes through setMana, so spending below zero or regenerating above the cap is clipped.
     */
    @Override
    public void addMana(double amount) { setMana(this.mana + amount); }

    /**
     * With upgrade level 2 the cap is BASE_MAX_MANA + 2 × MANA_PER_UPGRADE; both config values are
     * read on every call.
     */
    @Override
    public double getMaxMana() { return Config.BASE_MAX_MANA.get() + manaUpgradeLevel * Config.MANA_PER_UPGRADE.get(); }

    @Override
    public int getManaUpgradeLevel() { return manaUpgradeLevel; }

    @Override
    public void setManaUpgradeLevel(int level) { this.manaUpgradeLevel = Math.max(0, level); }

    // ---- Molniki ----

    @Override
    public int getMolniki() { return molniki; }

    @Override
    public void setMolniki(int amount) { this.molniki = Math.max(0, amount); }

    @Override
    public void addMolniki(int amount) { setMolniki(this.molniki + amount); }

    // ---- Skills ----

    @Override
    public int getSkillLevel(Skill skill) {
        return skillLevels.getOrDefault(skill.getId(), 0);
    }

    @Override
    public void setSkillLevel(Skill skill, int level) {
        // For a skill whose max is 3, level 5 stores 3 and level -1 stores 0; an entry is written
        // even at 0.
        skillLevels.put(skill.getId(), Mth.m_14045_(level, 0, skill.getMaxLevel()));
    }

    @Override
    public boolean isUnlocked(Skill skill) {
        return getSkillLevel(skill) >= 1;
    }

    // ---- Flags ----

    @Override
    public boolean isSkinActive() { return skinActive; }

    @Override
    public void setSkinActive(boolean active) { this.skinActive = active; }

    @Override
    public boolean isFlying() { return flying; }

    @Override
    public void setFlying(boolean flying) { this.flying = flying; }

    @Override
    public boolean isRunning() { return running; }

    @Override
    public void setRunning(boolean running) { this.running = running; }

    @Override
    public boolean isShieldActive() { return shieldActive; }

    @Override
    public void setShieldActive(boolean active) { this.shieldActive = active; }

    @Override
    public String getSelectedStrongAbility() { return selectedStrongAbility; }

    @Override
    public void setSelectedStrongAbility(String id) { this.selectedStrongAbility = id; }

    // ---- Cooldowns ----

    @Override
    public int getCooldown(String abilityId) {
        return cooldowns.getOrDefault(abilityId, 0);
    }

    @Override
    public void setCooldown(String abilityId, int ticks) {
        // Zero or negative removes the entry, so the map only ever holds running cooldowns.
        if (ticks <= 0) cooldowns.remove(abilityId);
        else cooldowns.put(abilityId, ticks);
    }

    @Override
    public void tickCooldowns() {
        if (cooldowns.isEmpty()) return;
        // Removing through the iterator lets expired entries drop out while looping without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, Integer>> it = cooldowns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> e = it.next();
            int v = e.getValue() - 1;
            // An entry at 1 reaches 0 and is removed; an entry at 3 becomes 2.
            if (v <= 0) it.remove();
            else e.setValue(v);
        }
    }

    @Override
    public void copyFrom(IPlayerData other) {
        // Requires other to be a PlayerData. Because it goes through NBT, flight, run, shield and
        // cooldowns are reset rather than copied.
        deserializeNBT(((PlayerData) other).serializeNBT());
    }

    // ---- NBT ----

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("mana", mana);
        tag.m_128405_("manaUpgradeLevel", manaUpgradeLevel);
        tag.m_128405_("molniki", molniki);
        tag.m_128379_("skinActive", skinActive);
        tag.m_128359_("selectedStrong", selectedStrongAbility);

        // Skill levels are nested in their own sub-tag, one int per skill id.
        CompoundTag skills = new CompoundTag();
        for (Map.Entry<String, Integer> e : skillLevels.entrySet()) {
            skills.m_128405_(e.getKey(), e.getValue());
        }
        tag.m_128365_("skills", skills);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Absent keys read as 0 or false, so an empty tag yields default values for these fields.
        this.manaUpgradeLevel = tag.m_128451_("manaUpgradeLevel");
        this.molniki = tag.m_128451_("molniki");
        this.skinActive = tag.m_128471_("skinActive");
        // Overwritten only when the key is present; otherwise the current selection stays.
        if (tag.m_128441_("selectedStrong")) {
            this.selectedStrongAbility = tag.m_128461_("selectedStrong");
        }
        // Cleared first so skills missing from the tag fall back to level 0; loaded levels are not
        // re-clamped.
        skillLevels.clear();
        if (tag.m_128441_("skills")) {
            CompoundTag skills = tag.m_128469_("skills");
            for (String key : skills.m_128431_()) {
                skillLevels.put(key, skills.m_128451_(key));
            }
        }
        // Read after manaUpgradeLevel because getMaxMana() depends on it, so the clamp uses the
        // loaded cap.
        this.mana = Mth.m_14008_(tag.m_128459_("mana"), 0.0, getMaxMana());
        // Transient states reset on load
        this.flying = false;
        this.running = false;
        this.shieldActive = false;
        cooldowns.clear();
    }
}
