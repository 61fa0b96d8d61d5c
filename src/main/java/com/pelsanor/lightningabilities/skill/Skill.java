/*
 * Fixed catalogue of skills. Each skill has a string id, a base cost, a maximum level, an optional
 * prerequisite id and a strong flag. A static map built from all the constants resolves ids to
 * skills for network and command input. Costs grow linearly with the level being bought.
 * Translation keys and the icon path are all derived from the id, so renaming an id changes all of
 * them along with save and packet lookups.
 */
package com.pelsanor.lightningabilities.skill;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Каталог всех skill-нод. Обычные скиллы и сильные (флаг strong).
 */
public enum Skill {

    /**
     * The only entry with more than one level except STORM_SHIELD. Its five levels cost 10, 20,
     * 30, 40 and 50.
     */
    MANA_UPGRADE ("mana_upgrade",      10, 5, null,           false),

    LIGHTNING_SHOT ("lightning_shot",   5, 1, null,           false),
    FLIGHT         ("flight",          15, 1, null,           false),
    /**
     * The prerequisite is stored as an id and looked up in BY_ID on each call. It must equal
     * another entry's id exactly, or getPrerequisite returns null and the requirement is silently
     * dropped.
     */
    FLIGHT_2       ("flight2",         25, 1, "flight",       false),
    RUN            ("run",             12, 1, null,           false),
    RUN_2          ("run2",            20, 1, "run",          false),
    DASH           ("dash",            18, 1, null,           false),
    STORM_SHIELD   ("storm_shield",    15, 3, null,           false),
    PAIN_DISCHARGE ("pain_discharge",  22, 1, null,           false),

    // ── Сильные ──
    STORM_WRATH    ("storm_wrath",     40, 1, null,           true);

    private static final Map<String, Skill> BY_ID = new HashMap<>();
    static {
        // The map is filled after all the constants exist. Two entries with the same id would
        // leave only the later one reachable by byId.
        for (Skill s : values()) BY_ID.put(s.id, s);
    }

    private final String id;
    private final int baseCost;
    private final int maxLevel;
    @Nullable
    private final String prerequisiteId;
    private final boolean strong;

    Skill(String id, int baseCost, int maxLevel, @Nullable String prerequisiteId, boolean strong) {
        this.id = id;
        this.baseCost = baseCost;
        this.maxLevel = maxLevel;
        this.prerequisiteId = prerequisiteId;
        this.strong = strong;
    }

    public String getId() { return id; }
    public int getMaxLevel() { return maxLevel; }
    public boolean isStrong() { return strong; }

    /** Стоимость следующего уровня: baseCost * (currentLevel+1). */
    public int getCostForLevel(int currentLevel) {
        // currentLevel is the level already owned. For example, STORM_SHIELD at level 2 costs 15 *
        // (2 + 1) = 45 for level 3.
        return baseCost * (currentLevel + 1);
    }

    @Nullable
    public Skill getPrerequisite() {
        return prerequisiteId == null ? null : BY_ID.get(prerequisiteId);
    }

    public String getNameTranslationKey() {
        // For LIGHTNING_SHOT this gives skill.lightningabilities.lightning_shot, and the
        // description key adds .desc.
        return "skill.lightningabilities." + id;
    }

    public String getDescriptionTranslationKey() {
        return "skill.lightningabilities." + id + ".desc";
    }

    public ResourceLocation getIcon() {
        return new ResourceLocation("lightningabilities", "textures/gui/skill/" + id + ".png");
    }

    @Nullable
    public static Skill byId(String id) {
        // Returns null for any id not in the catalogue, including the empty string. Callers must
        // check for null.
        return BY_ID.get(id);
    }
}
