// Stand-in for Minecraft's Attributes: movement speed, at a player's base value.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.1);

    private Attributes() {}
}
