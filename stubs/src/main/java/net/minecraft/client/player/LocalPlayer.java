// Stand-in for Minecraft's LocalPlayer: the client's own player, with its server player's id.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name, int id) {
        super(level, name);
        setId(id);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft mc = Minecraft.m_91087_();
        (actionBar ? mc.actionBar : mc.chat).add(message.getString());
    }
}
