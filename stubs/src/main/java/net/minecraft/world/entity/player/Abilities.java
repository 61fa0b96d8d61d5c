// Stand-in for Minecraft's Abilities: the flags the mod reads and sets.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
    public boolean f_35936_;
    public boolean f_35937_;
}
