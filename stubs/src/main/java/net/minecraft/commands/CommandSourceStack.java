// Stand-in for Minecraft's CommandSourceStack: a player (or the console) with a permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    @Nullable
    private final ServerPlayer player;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(@Nullable ServerPlayer player, ServerLevel level, int permissionLevel) {
        this.player = player;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel getLevel() { return level; }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /**
     * The allowLogging flag is ignored here, while Minecraft also tells operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        if (player != null) player.m_213846_(message.get());
        else System.out.println(message.get().getString());
    }
}
