/*
 * Runs the server-side game rules for the lightning abilities through Forge event handlers. Each
 * player tick regenerates mana, may grant molniki in storms, drains mana for flight, run and the
 * storm shield, and stops any of them whose upkeep can't be paid. Damage events reduce or reflect
 * incoming hits. Kills and lightning strikes grant rewards. Clone, login, dimension-change and
 * tracking events copy or push the player's capability data and skin state so clients stay
 * consistent. Every handler reads the same per-player data from ModCapabilities and sends it out
 * through SyncHelper or ModNetwork.
 */
package com.pelsanor.lightningabilities.event;

import com.pelsanor.lightningabilities.Config;
import com.pelsanor.lightningabilities.ability.AbilityHandler;
import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.network.ModNetwork;
import com.pelsanor.lightningabilities.network.S2CSkinStatePacket;
import com.pelsanor.lightningabilities.skill.Skill;
import com.pelsanor.lightningabilities.util.ManaHelper;
import com.pelsanor.lightningabilities.util.SyncHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lightningabilities")
public class CommonEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server players is handled, so each server tick runs this logic
        // once per player.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        IPlayerData data = ModCapabilities.get(player);
        if (data == null) return;

        boolean dirty = false;

        // Cooldowns tick before any upkeep, so an ability whose cooldown ends this tick is already
        // free by the time the rest of the tick runs.
        data.tickCooldowns();

        Level level = player.m_9236_();
        boolean creative = ManaHelper.isCreative(player);
        BlockPos pos = player.m_20183_();

        // Mana regen
        if (!creative && data.getMana() < data.getMaxMana()) {
            // Per-second config values are divided by 20 ticks. For example, 5 mana per second
            // gives 0.25 per tick, and a thunder multiplier of 2 raises that to 0.5. Thunder with
            // open sky is tested first, so rain only applies when that test fails.
            double regen = Config.MANA_REGEN_PER_SECOND.get() / 20.0;
            if (level.m_46470_() && level.m_45527_(pos)) {
                regen *= Config.MANA_REGEN_THUNDER_MULT.get();
            } else if (level.m_46758_(pos)) {
                regen *= Config.MANA_REGEN_RAIN_MULT.get();
            }
            data.addMana(regen);
        }

        // Molniki ambient gain during storms
        if (level.m_46470_() && level.m_45527_(pos)) {
            // A chance of 0.1 per second becomes 0.005 per tick. Unlike regen, this gain is not
            // skipped in creative mode.
            double chancePerTick = Config.MOLNIKI_STORM_TICK_CHANCE.get() / 20.0;
            if (level.m_213780_().m_188500_() < chancePerTick) {
                data.addMolniki(1);
                dirty = true;
            }
        }

        // Flight upkeep
        if (data.isFlying()) {
            if (!data.isSkinActive()) {
                AbilityHandler.stopFlight(player, data);
                dirty = true;
            } else if (!creative) {
                double drain = Config.FLIGHT_MANA_PER_SECOND.get() / 20.0;
                // Stops once the mana left cannot pay this tick's drain: the drain is clamped at zero
                // and the regen above lifts it again, so a check for zero would never be met.
                if (data.getMana() < drain) {
                    AbilityHandler.stopFlight(player, data);
                    player.m_5661_(Component.m_237115_("message.lightningabilities.no_mana")
                            .m_130940_(ChatFormatting.AQUA), true);
                    dirty = true;
                } else {
                    data.addMana(-drain);
                }
            }
            // isFlying is read again after the upkeep branch, so contact damage follows whatever
            // state that branch left.
            if (data.isFlying() && data.isUnlocked(Skill.FLIGHT_2)) {
                contactDamage(player, Config.FLIGHT_CONTACT_DAMAGE.get());
            }
        }

        // Run upkeep + speed modifier
        if (data.isRunning()) {
            if (!data.isSkinActive()) {
                AbilityHandler.stopRun(player, data);
                dirty = true;
            } else if (!creative) {
                double drain = Config.RUN_MANA_PER_SECOND.get() / 20.0;
                if (data.getMana() < drain) {
                    AbilityHandler.stopRun(player, data);
                    dirty = true;
                } else {
                    data.addMana(-drain);
                    // The speed modifier is reapplied on every paid tick, and also in creative
                    // mode below. It is removed on every tick the player isn't running.
                    AbilityHandler.applyRunModifier(player);
                }
            } else {
                AbilityHandler.applyRunModifier(player);
            }
            if (data.isRunning() && data.isUnlocked(Skill.RUN_2)) {
                contactDamage(player, Config.RUN_CONTACT_DAMAGE.get());
            }
        } else {
            AbilityHandler.removeRunModifier(player);
        }

        // Storm Shield upkeep
        if (data.isShieldActive()) {
            // The shield drops if the skin is off or the skill is no longer unlocked, even when
            // mana could still pay for it.
            if (!data.isSkinActive() || !data.isUnlocked(Skill.STORM_SHIELD)) {
                data.setShieldActive(false);
                dirty = true;
            } else if (!creative) {
                double drain = Config.SHIELD_MANA_PER_SECOND.get() / 20.0;
                if (data.getMana() < drain) {
                    data.setShieldActive(false);
                    dirty = true;
                } else {
                    data.addMana(-drain);
                }
            }
        }

        // Mana regen and drain never set dirty. Those changes reach the client through the sync
        // sent every 10 ticks, while state changes are sent at once.
        if (dirty || player.f_19797_ % 10 == 0) {
            SyncHelper.sync(player);
        }
    }

    private static void contactDamage(ServerPlayer player, double amount) {
        // The bounding box grows by 0.3 on every side. Every living entity inside it except the
        // player takes the damage, with the source built from the player, on each tick the ability
        // runs.
        AABB box = player.m_20191_().m_82400_(0.3);
        DamageSource src = player.m_269291_().m_269075_(player);
        player.m_9236_().m_6249_(player, box, e -> e instanceof LivingEntity && e != player)
                .forEach(e -> e.m_6469_(src, (float) amount));
    }

    /** Apply damage-reducing ability effects before final damage. */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Returns early when the level's f_46443_ flag is set, so damage is only changed in that
        // one case.
        if (player.m_9236_().f_46443_) return;
        IPlayerData data = ModCapabilities.get(player);
        if (data == null) return;

        float amount = event.getAmount();

        // Storm Shield reduction
        if (data.isShieldActive() && data.isUnlocked(Skill.STORM_SHIELD)) {
            // The shield cuts the hit first and Pain Discharge works on what is left. Example: a
            // 10 damage hit with a 0.3 reduction becomes 7. With an absorb fraction of 0.5, 3.5 is
            // reflected to the attacker and 3.5 reaches the player.
            double reduction = shieldReduction(data.getSkillLevel(Skill.STORM_SHIELD));
            amount *= (float) (1.0 - reduction);
        }

        // Pain Discharge: chance to reflect a portion of damage back to attacker
        if (data.isUnlocked(Skill.PAIN_DISCHARGE) && event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker != player) {
            if (player.m_217043_().m_188500_() < Config.PAIN_CHANCE.get()) {
                double absorbFrac = Config.PAIN_ABSORB.get();
                float absorbed = (float) (amount * absorbFrac);
                amount -= absorbed;
                // Reflected damage is at least 1 even when the absorbed share is smaller.
                attacker.m_6469_(player.m_269291_().m_269104_(player, player), Math.max(1.0f, absorbed));
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12089_, SoundSource.PLAYERS, 0.5f, 1.8f);
            }
        }

        // The clamp keeps the final amount from going negative when the config fractions are above
        // 1.
        event.setAmount(Math.max(0f, amount));
    }

    /**
     * Skill levels other than 1 to 3, including 0, give no reduction.
     */
    private static double shieldReduction(int level) {
        return switch (level) {
            case 1 -> Config.SHIELD_REDUCTION_L1.get();
            case 2 -> Config.SHIELD_REDUCTION_L2.get();
            case 3 -> Config.SHIELD_REDUCTION_L3.get();
            default -> 0.0;
        };
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer killer)) return;
        IPlayerData data = ModCapabilities.get(killer);
        if (data == null) return;

        LivingEntity victim = event.getEntity();
        // The base reward depends only on whether the victim implements Enemy. A creeper for which
        // m_7090_() is true adds the bonus on top.
        int reward = victim instanceof Enemy
                ? Config.MOLNIKI_HOSTILE_KILL.get()
                : Config.MOLNIKI_PASSIVE_KILL.get();
        if (victim instanceof Creeper creeper && creeper.m_7090_()) {
            reward += Config.MOLNIKI_CHARGED_CREEPER_BONUS.get();
        }

        // A total of zero or less grants nothing and skips the sync.
        if (reward > 0) {
            data.addMolniki(reward);
            SyncHelper.sync(killer);
        }
    }

    @SubscribeEvent
    public static void onStruckByLightning(EntityStruckByLightningEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        IPlayerData data = ModCapabilities.get(player);
        if (data == null || !data.isSkinActive()) return;

        // Cancelling the strike only happens while the skin is active. In that case the player's
        // mana is filled to the maximum and the lightning bonus is added.
        event.setCanceled(true);
        data.setMana(data.getMaxMana());
        data.addMolniki(Config.MOLNIKI_LIGHTNING_BONUS.get());
        player.m_5661_(Component.m_237115_("message.lightningabilities.lightning_charge")
                .m_130940_(ChatFormatting.AQUA), true);
        SyncHelper.sync(player);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // The original player's capabilities are revived so its data can be read, then invalidated
        // again once it has been copied. If either side has no data, nothing is copied.
        event.getOriginal().reviveCaps();
        IPlayerData oldData = ModCapabilities.get(event.getOriginal());
        IPlayerData newData = ModCapabilities.get(event.getEntity());
        if (oldData != null && newData != null) {
            newData.copyFrom(oldData);
        }
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Both the player's data and their skin state are pushed, because the client may have
            // none of it after login or a dimension change.
            SyncHelper.sync(player);
            SyncHelper.syncSkin(player);
        }
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SyncHelper.sync(player);
            SyncHelper.syncSkin(player);
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof ServerPlayer target)) return;
        if (!(event.getEntity() instanceof ServerPlayer watcher)) return;
        IPlayerData data = ModCapabilities.get(target);
        if (data != null) {
            // Tells the watching player the target's skin state, keyed by the target's entity id,
            // as soon as the target comes into view. This is sent only when both are server
            // players.
            ModNetwork.toPlayer(new S2CSkinStatePacket(target.m_19879_(), data.isSkinActive()), watcher);
        }
    }
}
