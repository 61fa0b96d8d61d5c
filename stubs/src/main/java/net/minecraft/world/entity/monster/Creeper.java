// Stand-in for Minecraft's Creeper: a hostile mob that may be charged.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends LivingEntity implements Enemy {
    public boolean powered;

    public Creeper(Level level) { super(level, 0.6F, 1.7F); }

    public boolean m_7090_() { return powered; }
}
