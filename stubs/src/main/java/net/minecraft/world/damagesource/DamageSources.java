// Stand-in for Minecraft's DamageSources: the two sources the mod makes.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player player) { return new DamageSource(player); }

    public DamageSource m_269104_(Entity source, @Nullable Entity indirectEntity) { return new DamageSource(indirectEntity); }
}
