// Stand-in for Minecraft's ModelPart: a named part that may be hidden.
package net.minecraft.client.model.geom;

public class ModelPart {
    public final String name;
    public boolean f_104207_ = true;

    public ModelPart(String name) { this.name = name; }
}
