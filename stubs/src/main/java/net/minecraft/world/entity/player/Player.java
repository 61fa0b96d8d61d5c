// Stand-in for Minecraft's Player: a named living entity with abilities.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final String name;

    protected Player(Level level, String name) {
        super(level, 0.6F, 1.8F);
        this.name = name;
    }

    public String getScoreboardName() { return name; }

    public Abilities m_150110_() { return abilities; }

    public Component m_5446_() { return Component.literal(name); }

    /**
     * Fixed here; Minecraft lowers the eye when crouching or swimming.
     */
    @Override
    protected float eyeHeight() { return 1.62F; }

    public abstract void m_5661_(Component message, boolean actionBar);
}
