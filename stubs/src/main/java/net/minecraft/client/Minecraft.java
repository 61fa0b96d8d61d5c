// Stand-in for Minecraft's client: its player, level, screen, options, and the chat and action bar it shows.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    /** The GUI-scaled window size that screens are laid out in. */
    public static final int WIDTH = 480, HEIGHT = 270;

    private static Minecraft instance = new Minecraft();

    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    /** The integrated server's copy of this client's player: the sender of its messages. */
    @Nullable
    public ServerPlayer serverPlayer;
    public final List<String> chat = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();

    public static Minecraft m_91087_() { return instance; }

    /** The host's clean start. */
    public static void reset() { instance = new Minecraft(); }

    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }
}
