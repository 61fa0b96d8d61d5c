// Stand-in for Minecraft's KeyMapping (with Forge's constructor): counts clicks and holds a down flag.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private int clickCount;
    private boolean down;

    /**
     * The key code and category are ignored here, while the real class keeps them.
     */
    public KeyMapping(String name, int keyCode, String category) { this.name = name; }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this(name, keyCode, category);
    }

    public String getName() { return name; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() { return down; }

    public void click() { clickCount++; }

    public void setDown(boolean down) { this.down = down; }
}
