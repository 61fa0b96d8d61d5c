/*
 * Registers an operator-gated command tree with three branches and runs each one on the server.
 * The give branch adds molniki to a chosen player's capability data and re-syncs it to that
 * player. The open branch sends that player a packet to open the skill tree. The reload branch
 * only reports success. Each handler ends by broadcasting a translated aqua feedback message and
 * returns an integer result to the dispatcher.
 */
package com.pelsanor.lightningabilities.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pelsanor.lightningabilities.capability.IPlayerData;
import com.pelsanor.lightningabilities.capability.ModCapabilities;
import com.pelsanor.lightningabilities.network.ModNetwork;
import com.pelsanor.lightningabilities.network.S2COpenSkillTreePacket;
import com.pelsanor.lightningabilities.util.SyncHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lightningabilities")
public final class ModCommands {

    private ModCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires predicate with argument 2 sits on the root literal, so it gates every
        // branch below it. The amount argument uses a minimum of 1, so give never receives zero or
        // a negative count.
        event.getDispatcher().register(
                Commands.m_82127_("lightningabilities")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("give")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82127_("molnikes")
                                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                        .executes(ModCommands::give)))))
                        .then(Commands.m_82127_("reload").executes(ModCommands::reload))
                        .then(Commands.m_82127_("open")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ModCommands::open)))
        );
    }

    /**
     * The command result is the amount given, for example 5 for "give <player> molniki 5". If the
     * target has no capability data it returns 0 and sends no feedback.
     */
    private static int give(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        IPlayerData data = ModCapabilities.get(target);
        if (data == null) return 0;
        data.addMolniki(amount);
        // Syncs right after the change so the target's client shows the new count without waiting
        // for the periodic tick sync.
        SyncHelper.sync(target);
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                "command.lightningabilities.give.success", amount, target.m_5446_())
                .m_130940_(ChatFormatting.AQUA), true);
        return amount;
    }

    private static int reload(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_288197_(() -> Component.m_237115_(
                "command.lightningabilities.reload.success")
                .m_130940_(ChatFormatting.AQUA), true);
        // Returns 1 without reading or changing any state.
        return 1;
    }

    private static int open(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        // The packet is sent only to the target player, not to the command source.
        ModNetwork.toPlayer(new S2COpenSkillTreePacket(), target);
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                "command.lightningabilities.open.success", target.m_5446_())
                .m_130940_(ChatFormatting.AQUA), true);
        return 1;
    }
}
