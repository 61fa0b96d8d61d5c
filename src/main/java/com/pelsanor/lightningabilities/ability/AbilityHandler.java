/*
 * Runs the server side of every player-triggered lightning ability, chosen by a string action
 * name. Each handler works on the player's IPlayerData: it checks that the skin is active and the
 * skill unlocked, then the named cooldown and mana, applies world effects such as damage, motion,
 * sounds and effect packets to nearby clients, and then calls SyncHelper.sync so the client copy
 * matches. Flight, run and shield are toggles. Shot, dash and wrath are single casts gated by the
 * cooldown keys "shot", "dash" and "wrath". Turning the skin off also stops flight and run and
 * clears the shield.
 */
package com.pelsanor.lightningabilities.ability;

import com.pelsanor.lightningabilities.Config;
import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.network.ModNetwork;
import com.pelsanor.lightningabilities.network.S2CVfxPacket;
import com.pelsanor.lightningabilities.skill.Skill;
import com.pelsanor.lightningabilities.util.ManaHelper;
import com.pelsanor.lightningabilities.util.SyncHelper;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side implementation of all Lightning Skin abilities.
 * All gameplay state is read/written through the {@link IPlayerData} capability and the
 * results are synced back to the client.
 */
public final class AbilityHandler {

    /**
     * This fixed UUID identifies the run speed modifier, so apply and remove always address the
     * same modifier and a second apply cannot stack another copy.
     */
    public static final UUID RUN_SPEED_UUID = UUID.fromString("6b1f0d8a-2c4e-4f1a-9b3d-7e5a1c2d3e40");

    private AbilityHandler() {
    }

    /**
     * Entry point for client requests. A player without the capability gets no effect, and an
     * unrecognised action string falls to the empty default. The action must be non-null, because
     * a switch on a null String throws.
     */
    public static void handleAction(ServerPlayer player, String action) {
        IPlayerData data = ModCapabilities.get(player);
        if (data == null) {
            return;
        }
        switch (action) {
            case "toggle_skin" -> toggleSkin(player, data);
            case "toggle_flight" -> toggleFlight(player, data);
            // Unlike toggle_flight, a double jump can only start flight; while already flying it
            // does nothing.
            case "double_jump" -> {
                // Double jump starts flight when not already flying.
                if (!data.isFlying()) {
                    toggleFlight(player, data);
                }
            }
            case "toggle_run" -> toggleRun(player, data);
            case "toggle_shield" -> toggleShield(player, data);
            case "shot" -> lightningShot(player, data);
            case "dash" -> electricDash(player, data);
            case "wrath" -> stormWrath(player, data);
            default -> { /* unknown action — ignore */ }
        }
    }

    // ---- Skin toggle -------------------------------------------------------

    private static void toggleSkin(ServerPlayer player, IPlayerData data) {
        // Toggling the skin needs no skill and no mana, only the capability.
        boolean newState = !data.isSkinActive();
        data.setSkinActive(newState);
        // Teardown happens before the sync calls, so the client receives the skin off together
        // with flight, run and shield off, never a mix.
        if (!newState) {
            // Deactivating the skin kills everything tied to it.
            stopFlight(player, data);
            stopRun(player, data);
            data.setShieldActive(false);
        }
        // The same sound plays both ways; pitch 1.6 marks switching on and 0.8 switching off.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11739_, SoundSource.PLAYERS, 0.6F, newState ? 1.6F : 0.8F);
        SyncHelper.syncSkin(player);
        SyncHelper.sync(player);
    }

    // ---- Flight ------------------------------------------------------------

    private static void toggleFlight(ServerPlayer player, IPlayerData data) {
        // The skin is checked before the skill, so a player whose skin is off sees need_skin even
        // if the skill is also locked.
        if (!requireSkin(player, data) || !requireSkill(player, data, Skill.FLIGHT)) {
            return;
        }
        // Stopping flight has no mana requirement, so a drained player can always land.
        if (data.isFlying()) {
            stopFlight(player, data);
        } else {
            // Starting only needs mana above zero rather than a fixed cost, and creative players
            // skip even that. For example, 0.2 mana is enough to take off.
            if (!ManaHelper.isCreative(player) && data.getMana() <= 0.0D) {
                actionBar(player, "message.lightningabilities.no_mana");
                return;
            }
            startFlight(player, data);
        }
        SyncHelper.sync(player);
    }

    /**
     * Public and unchecked: it tests neither skin, skill nor mana, so callers must do that first.
     * It also stops run, so flight and run are never both active after this call.
     */
    public static void startFlight(ServerPlayer player, IPlayerData data) {
        data.setFlying(true);
        data.setRunning(false);
        stopRun(player, data);
        player.m_150110_().f_35936_ = true;
        player.m_150110_().f_35935_ = true;
        player.m_6885_();
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 0.5F, 1.8F);
    }

    /**
     * The data flag is always cleared, but creative players keep their ability flags so they do
     * not lose creative flying.
     */
    public static void stopFlight(ServerPlayer player, IPlayerData data) {
        data.setFlying(false);
        if (!ManaHelper.isCreative(player)) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }
    }

    // ---- Run ---------------------------------------------------------------

    private static void toggleRun(ServerPlayer player, IPlayerData data) {
        if (!requireSkin(player, data) || !requireSkill(player, data, Skill.RUN)) {
            return;
        }
        // As with flight, stopping is free, and starting needs mana above zero unless the player
        // is creative.
        if (data.isRunning()) {
            stopRun(player, data);
        } else {
            if (!ManaHelper.isCreative(player) && data.getMana() <= 0.0D) {
                actionBar(player, "message.lightningabilities.no_mana");
                return;
            }
            // Starting run leaves flight as it is; exclusivity is enforced only from the
            // startFlight side.
            data.setRunning(true);
            applyRunModifier(player);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11736_, SoundSource.PLAYERS, 0.4F, 2.0F);
        }
        SyncHelper.sync(player);
    }

    /**
     * Safe to call when not running, since removeRunModifier removes the modifier only if it is
     * present.
     */
    public static void stopRun(ServerPlayer player, IPlayerData data) {
        data.setRunning(false);
        removeRunModifier(player);
    }

    // ---- Storm Shield ------------------------------------------------------

    private static void toggleShield(ServerPlayer player, IPlayerData data) {
        if (!requireSkin(player, data) || !requireSkill(player, data, Skill.STORM_SHIELD)) {
            return;
        }
        // Switching the shield on checks no mana here; only the skin and the skill gate it.
        data.setShieldActive(!data.isShieldActive());
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11767_, SoundSource.PLAYERS, 0.5F, 1.4F);
        SyncHelper.sync(player);
    }

    // ---- Lightning Shot ----------------------------------------------------

    private static void lightningShot(ServerPlayer player, IPlayerData data) {
        if (!requireSkin(player, data) || !requireSkill(player, data, Skill.LIGHTNING_SHOT)) {
            return;
        }
        // An active cooldown rejects the cast silently, with no action-bar message, unlike the
        // mana and skin failures.
        if (data.getCooldown("shot") > 0) {
            return;
        }
        double cost = Config.SHOT_MANA_COST.get();
        // Mana is checked before any effect, so a failed cast changes nothing in the world or in
        // the data.
        if (!ManaHelper.canSpend(player, data, cost)) {
            actionBar(player, "message.lightningabilities.no_mana");
            return;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        double range = Config.SHOT_RANGE.get();
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        // The ray runs from eye position along the look vector for the configured range; with
        // range 24, eye at (0,65,0) and look (0,0,1), end is (0,65,24).
        Vec3 end = start.m_82549_(look.m_82490_(range));

        // The block hit gives the default end point of the shot.
        BlockHitResult blockHit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        // hitPos starts as the block ray's location and is replaced only if an entity is found
        // along the line first.
        Vec3 hitPos = blockHit.m_82450_();

        // Look for an entity along the line of sight, up to the block hit.
        AABB searchBox = player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.0D);
        // The filter keeps living entities other than the shooter, plus a further per-entity
        // check.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(level, player, start, hitPos, searchBox,
                e -> e instanceof LivingEntity && e != player && e.m_6087_());
        // The entity search ends at the block hit point, so a wall in front stops the shot.
        if (entityHit != null) {
            hitPos = entityHit.m_82450_();
            // The damage source takes the player in both positions, and the configured double is
            // narrowed to float for the damage call.
            if (entityHit.m_82443_() instanceof LivingEntity target) {
                DamageSource src = player.m_269291_().m_269104_(player, player);
                target.m_6469_(src, Config.SHOT_DAMAGE.get().floatValue());
            }
        }

        // Mana and cooldown are charged once the cast passes its checks, whether or not anything
        // was hit.
        ManaHelper.spend(player, data, cost);
        data.setCooldown("shot", Config.SHOT_COOLDOWN_TICKS.get());

        level.m_6263_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                SoundEvents.f_12089_, SoundSource.PLAYERS, 0.7F, 1.6F);
        // The beam packet carries eye start and hit point, and goes to clients within 64 blocks of
        // the shooter.
        ModNetwork.toNear(new S2CVfxPacket(S2CVfxPacket.TYPE_SHOT_BEAM, start.f_82479_, start.f_82480_, start.f_82481_,
                        hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_),
                level, player.m_20185_(), player.m_20186_(), player.m_20189_(), 64.0D);
        SyncHelper.sync(player);
    }

    // ---- Dash --------------------------------------------------------------

    private static void electricDash(ServerPlayer player, IPlayerData data) {
        if (!requireSkin(player, data) || !requireSkill(player, data, Skill.DASH)) {
            return;
        }
        if (data.getCooldown("dash") > 0) {
            return;
        }
        double cost = Config.DASH_MANA_COST.get();
        if (!ManaHelper.canSpend(player, data, cost)) {
            actionBar(player, "message.lightningabilities.no_mana");
            return;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        double strength = Config.DASH_STRENGTH.get();
        Vec3 look = player.m_20154_();
        // Velocity is replaced, not added: look times strength plus 0.1 upward. With strength 2.5
        // and look (1,0,0) the motion becomes (2.5, 0.1, 0).
        Vec3 motion = look.m_82490_(strength).m_82520_(0.0D, 0.1D, 0.0D);
        player.m_20256_(motion);
        player.f_19864_ = true;
        // The new motion is sent straight to the dashing player's own connection, besides being
        // set on the server entity.
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        player.f_19789_ = 0.0F;

        // Damage everything the dash passes through.
        AABB hitBox = player.m_20191_().m_82369_(look.m_82490_(strength)).m_82400_(1.0D);
        // The dash uses a damage source built from the player alone, unlike the shot and wrath
        // sources, which pass the player twice.
        DamageSource src = player.m_269291_().m_269075_(player);
        for (Entity e : level.m_6249_(player, hitBox, en -> en instanceof LivingEntity && en != player)) {
            e.m_6469_(src, Config.DASH_DAMAGE.get().floatValue());
        }

        ManaHelper.spend(player, data, cost);
        data.setCooldown("dash", Config.DASH_COOLDOWN_TICKS.get());
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12089_, SoundSource.PLAYERS, 0.5F, 2.0F);
        // The effect starts one block above the player's feet and carries the look vector as its
        // direction, sent to clients within 48 blocks.
        ModNetwork.toNear(new S2CVfxPacket(S2CVfxPacket.TYPE_DASH, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(),
                        look.f_82479_, look.f_82480_, look.f_82481_),
                level, player.m_20185_(), player.m_20186_(), player.m_20189_(), 48.0D);
        SyncHelper.sync(player);
    }

    // ---- Storm Wrath -------------------------------------------------------

    private static void stormWrath(ServerPlayer player, IPlayerData data) {
        if (!requireSkin(player, data) || !requireSkill(player, data, Skill.STORM_WRATH)) {
            return;
        }
        if (data.getCooldown("wrath") > 0) {
            return;
        }
        double cost = Config.WRATH_MANA_COST.get();
        if (!ManaHelper.canSpend(player, data, cost)) {
            actionBar(player, "message.lightningabilities.no_mana");
            return;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        double radius = Config.WRATH_RADIUS.get();
        double damage = Config.WRATH_DAMAGE.get();
        // Candidates come from a box grown by the radius; the distance test below against radius
        // squared then drops entities in the box corners beyond the radius.
        AABB area = player.m_20191_().m_82400_(radius);
        DamageSource src = player.m_269291_().m_269104_(player, player);
        for (Entity e : level.m_6249_(player, area, en -> en instanceof LivingEntity && en != player)) {
            if (e.m_20280_(player) <= radius * radius) {
                e.m_6469_(src, (float) damage);
                // The knockback points from the player to the target, normalised, scaled to 0.8
                // and lifted by 0.4, and it is added to the target's existing velocity rather than
                // replacing it.
                Vec3 push = e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(0.8D).m_82520_(0.0D, 0.4D, 0.0D);
                e.m_20256_(e.m_20184_().m_82549_(push));
                e.f_19864_ = true;
            }
        }
        // Summon a visual-only bolt right on the player.
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
        // Spending after the effects is fine because canSpend was checked before any of them ran.
        ManaHelper.spend(player, data, cost);
        data.setCooldown("wrath", Config.WRATH_COOLDOWN_TICKS.get());
        // For this effect type the radius travels in the fourth number and the last two are unused
        // zeros; it is broadcast to clients within 80 blocks.
        ModNetwork.toNear(new S2CVfxPacket(S2CVfxPacket.TYPE_STORM_WRATH, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        radius, 0.0D, 0.0D),
                level, player.m_20185_(), player.m_20186_(), player.m_20189_(), 80.0D);
        SyncHelper.sync(player);
    }

    // ---- Run speed modifier -----------------------------------------------

    public static void applyRunModifier(Player player) {
        // Adds the modifier only when the attribute exists and no modifier with RUN_SPEED_UUID is
        // present. The bonus value is read from config at the time it is added, so a config change
        // takes effect on the next apply.
        AttributeInstance attr = player.m_21051_(Attributes.f_22279_);
        if (attr != null && attr.m_22111_(RUN_SPEED_UUID) == null) {
            attr.m_22118_(new AttributeModifier(RUN_SPEED_UUID, "lightningabilities_run",
                    Config.RUN_SPEED_BONUS.get(), AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Removes only an existing modifier, so repeated stops are harmless.
     */
    public static void removeRunModifier(Player player) {
        AttributeInstance attr = player.m_21051_(Attributes.f_22279_);
        if (attr != null && attr.m_22111_(RUN_SPEED_UUID) != null) {
            attr.m_22120_(RUN_SPEED_UUID);
        }
    }

    // ---- Helpers ------------------------------------------------------------

    private static boolean requireSkin(ServerPlayer player, IPlayerData data) {
        // The failure tells the player why through the action bar and returns false so the caller
        // stops at once.
        if (!data.isSkinActive()) {
            actionBar(player, "message.lightningabilities.need_skin");
            return false;
        }
        return true;
    }

    private static boolean requireSkill(ServerPlayer player, IPlayerData data, Skill skill) {
        // Locked skills get their own message, distinct from the need_skin one.
        if (!data.isUnlocked(skill)) {
            actionBar(player, "message.lightningabilities.ability_locked");
            return false;
        }
        return true;
    }

    private static void actionBar(ServerPlayer player, String key) {
        // The key is a translation key such as message.lightningabilities.no_mana, shown in aqua.
        player.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.AQUA), true);
    }
}
