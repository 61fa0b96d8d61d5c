/*
 * Declares the mod's tuning values in one Forge config spec, built once in the static initializer.
 * Each public field is a handle from the builder, and gameplay code reads its current value with
 * get() at the moment it is used. The builder groups entries into named sections with push/pop,
 * and each entry carries a default plus an inclusive minimum and maximum. SPEC is assigned last,
 * so it contains every entry defined before it.
 */
package com.pelsanor.lightningabilities;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All tunable numbers of the mod, grouped by feature.
 */
public final class Config {

    /**
     * Assigned only at the end of the static block, after every define call and the final pop, so
     * the built spec covers all sections below.
     */
    public static final ForgeConfigSpec SPEC;

    // -- Mana --
    public static final ForgeConfigSpec.DoubleValue BASE_MAX_MANA;
    public static final ForgeConfigSpec.DoubleValue MANA_PER_UPGRADE;
    public static final ForgeConfigSpec.DoubleValue MANA_REGEN_PER_SECOND;
    /**
     * Both weather multipliers have a minimum of 1.0, so the configured range only allows them to
     * keep or raise regen. With defaults, 0.5 per second scaled by the thunder value 4.0 gives 2.0
     * per second.
     */
    public static final ForgeConfigSpec.DoubleValue MANA_REGEN_RAIN_MULT;
    public static final ForgeConfigSpec.DoubleValue MANA_REGEN_THUNDER_MULT;

    // -- Molniki currency --
    public static final ForgeConfigSpec.IntValue MOLNIKI_HOSTILE_KILL;
    public static final ForgeConfigSpec.IntValue MOLNIKI_PASSIVE_KILL;
    public static final ForgeConfigSpec.IntValue MOLNIKI_CHARGED_CREEPER_BONUS;
    public static final ForgeConfigSpec.IntValue MOLNIKI_LIGHTNING_BONUS;
    /**
     * A probability between 0 and 1 rolled once per second; the default 0.05 averages one Molniki
     * per 20 seconds of exposure.
     */
    public static final ForgeConfigSpec.DoubleValue MOLNIKI_STORM_TICK_CHANCE;

    // -- Lightning Shot --
    public static final ForgeConfigSpec.DoubleValue SHOT_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue SHOT_MANA_COST;
    /**
     * Cooldowns are in ticks; at the standard 20 ticks per second the default 40 is two seconds.
     */
    public static final ForgeConfigSpec.IntValue SHOT_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue SHOT_RANGE;

    // -- Flight --
    public static final ForgeConfigSpec.DoubleValue FLIGHT_MANA_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue FLIGHT_CONTACT_DAMAGE;

    // -- Run --
    public static final ForgeConfigSpec.DoubleValue RUN_SPEED_BONUS;
    public static final ForgeConfigSpec.DoubleValue RUN_MANA_PER_SECOND;
    public static final ForgeConfigSpec.DoubleValue RUN_CONTACT_DAMAGE;

    // -- Dash --
    public static final ForgeConfigSpec.DoubleValue DASH_MANA_COST;
    public static final ForgeConfigSpec.IntValue DASH_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue DASH_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue DASH_STRENGTH;

    // -- Storm Shield --
    public static final ForgeConfigSpec.DoubleValue SHIELD_REDUCTION_L1;
    public static final ForgeConfigSpec.DoubleValue SHIELD_REDUCTION_L2;
    public static final ForgeConfigSpec.DoubleValue SHIELD_REDUCTION_L3;
    public static final ForgeConfigSpec.DoubleValue SHIELD_MANA_PER_SECOND;

    // -- Pain Discharge --
    public static final ForgeConfigSpec.DoubleValue PAIN_CHANCE;
    public static final ForgeConfigSpec.DoubleValue PAIN_ABSORB;

    // -- Storm Wrath --
    public static final ForgeConfigSpec.DoubleValue WRATH_MANA_COST;
    public static final ForgeConfigSpec.DoubleValue WRATH_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue WRATH_RADIUS;
    public static final ForgeConfigSpec.IntValue WRATH_COOLDOWN_TICKS;

    static {
        // Keys such as manaPerSecond, damage, manaCost and cooldownTicks repeat across sections
        // and stay distinct only through the section path set by push, so every push must be
        // matched by a pop before the next section starts.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("mana");
        BASE_MAX_MANA = b.comment("Base maximum mana with no upgrades")
                .defineInRange("baseMaxMana", 100.0D, 1.0D, 100000.0D);
        MANA_PER_UPGRADE = b.comment("Maximum mana added by each mana-upgrade skill level")
                .defineInRange("manaPerUpgrade", 25.0D, 1.0D, 100000.0D);
        MANA_REGEN_PER_SECOND = b.comment("Passive mana regenerated per second")
                .defineInRange("manaRegenPerSecond", 0.5D, 0.0D, 1000.0D);
        MANA_REGEN_RAIN_MULT = b.comment("Mana regen multiplier while raining")
                .defineInRange("manaRegenRainMultiplier", 2.0D, 1.0D, 100.0D);
        MANA_REGEN_THUNDER_MULT = b.comment("Mana regen multiplier during a thunderstorm")
                .defineInRange("manaRegenThunderMultiplier", 4.0D, 1.0D, 100.0D);
        b.pop();

        b.push("currency");
        MOLNIKI_HOSTILE_KILL = b.comment("Molniki gained for killing a hostile mob")
                .defineInRange("molnikiHostileKill", 2, 0, 100000);
        MOLNIKI_PASSIVE_KILL = b.comment("Molniki gained for killing a passive mob")
                .defineInRange("molnikiPassiveKill", 1, 0, 100000);
        MOLNIKI_CHARGED_CREEPER_BONUS = b.comment("Bonus Molniki for killing a charged creeper")
                .defineInRange("molnikiChargedCreeperBonus", 10, 0, 100000);
        MOLNIKI_LIGHTNING_BONUS = b.comment("Molniki gained when struck by lightning")
                .defineInRange("molnikiLightningBonus", 15, 0, 100000);
        MOLNIKI_STORM_TICK_CHANCE = b.comment("Per-second chance to gain 1 Molniki while exposed to a thunderstorm")
                .defineInRange("molnikiStormTickChance", 0.05D, 0.0D, 1.0D);
        b.pop();

        b.push("lightning_shot");
        // This section has no comment() calls, so these entries carry only their key, default and
        // range.
        SHOT_DAMAGE = b.defineInRange("damage", 3.0D, 0.0D, 1000.0D);
        SHOT_MANA_COST = b.defineInRange("manaCost", 5.0D, 0.0D, 100000.0D);
        SHOT_COOLDOWN_TICKS = b.defineInRange("cooldownTicks", 40, 0, 100000);
        // The minimum of 1 block stops a zero-length shot ray.
        SHOT_RANGE = b.defineInRange("range", 24.0D, 1.0D, 256.0D);
        b.pop();

        b.push("flight");
        FLIGHT_MANA_PER_SECOND = b.defineInRange("manaPerSecond", 4.0D, 0.0D, 100000.0D);
        FLIGHT_CONTACT_DAMAGE = b.comment("Contact damage for upgraded flight (Flight II)")
                .defineInRange("contactDamage", 2.0D, 0.0D, 1000.0D);
        b.pop();

        b.push("run");
        // AbilityHandler applies this as a MULTIPLY_TOTAL modifier, so the default 0.15 raises
        // total movement speed by 15 percent.
        RUN_SPEED_BONUS = b.comment("Additional movement speed (attribute modifier) while running")
                .defineInRange("speedBonus", 0.15D, 0.0D, 10.0D);
        RUN_MANA_PER_SECOND = b.defineInRange("manaPerSecond", 3.0D, 0.0D, 100000.0D);
        RUN_CONTACT_DAMAGE = b.comment("Contact damage for upgraded run (Run II)")
                .defineInRange("contactDamage", 2.0D, 0.0D, 1000.0D);
        b.pop();

        b.push("dash");
        DASH_MANA_COST = b.defineInRange("manaCost", 20.0D, 0.0D, 100000.0D);
        // 200 ticks is ten seconds at 20 ticks per second.
        DASH_COOLDOWN_TICKS = b.defineInRange("cooldownTicks", 200, 0, 100000);
        DASH_DAMAGE = b.defineInRange("damage", 5.0D, 0.0D, 1000.0D);
        // The lower bound of 0.1 keeps a dash from having no velocity at all.
        DASH_STRENGTH = b.comment("Velocity strength applied in the look direction")
                .defineInRange("strength", 2.5D, 0.1D, 100.0D);
        b.pop();

        b.push("storm_shield");
        // Each level's reduction is a fraction from 0 to 1, with defaults 5, 10 and 15 percent;
        // the ranges do not force level 2 above level 1 or level 3 above level 2.
        SHIELD_REDUCTION_L1 = b.defineInRange("reductionLevel1", 0.05D, 0.0D, 1.0D);
        SHIELD_REDUCTION_L2 = b.defineInRange("reductionLevel2", 0.10D, 0.0D, 1.0D);
        SHIELD_REDUCTION_L3 = b.defineInRange("reductionLevel3", 0.15D, 0.0D, 1.0D);
        SHIELD_MANA_PER_SECOND = b.comment("Mana drained per second while the shield is active")
                .defineInRange("manaPerSecond", 1.0D, 0.0D, 100000.0D);
        b.pop();

        b.push("pain_discharge");
        // Both pain values are fractions: chance is a probability per hit, and absorb is the share
        // of incoming damage, so 0.3 of 10 damage is 3.
        PAIN_CHANCE = b.comment("Chance to trigger Pain Discharge when hurt")
                .defineInRange("chance", 0.2D, 0.0D, 1.0D);
        PAIN_ABSORB = b.comment("Fraction of incoming damage absorbed and reflected")
                .defineInRange("absorb", 0.3D, 0.0D, 1.0D);
        b.pop();

        b.push("storm_wrath");
        WRATH_MANA_COST = b.defineInRange("manaCost", 60.0D, 0.0D, 100000.0D);
        WRATH_DAMAGE = b.defineInRange("damage", 12.0D, 0.0D, 1000.0D);
        WRATH_RADIUS = b.defineInRange("radius", 6.0D, 1.0D, 64.0D);
        // 300 ticks is fifteen seconds; radius is limited to 1 through 64 blocks.
        WRATH_COOLDOWN_TICKS = b.defineInRange("cooldownTicks", 300, 0, 100000);
        b.pop();

        SPEC = b.build();
    }

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * fields.
     */
    private Config() {
    }
}
