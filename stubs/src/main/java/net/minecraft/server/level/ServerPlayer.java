// Stand-in for Minecraft's ServerPlayer: what it sends reaches the client when it is the client's own player.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    /** Sends the abilities to the client's player. */
    public void m_6885_() {
        Abilities a = m_150110_();
        boolean flying = a.f_35935_, mayfly = a.f_35936_, instabuild = a.f_35937_;
        f_8906_.toClient(mc -> {
            Abilities c = mc.f_91074_.m_150110_();
            c.f_35935_ = flying;
            c.f_35936_ = mayfly;
            c.f_35937_ = instabuild;
        });
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        f_8906_.toClient(mc -> mc.f_91074_.m_5661_(message, actionBar));
    }

    public void m_213846_(Component message) { m_5661_(message, false); }
}
