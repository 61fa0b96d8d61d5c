// Stand-in for Minecraft's ParticleTypes: the three the mod draws.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_175830_ = new SimpleParticleType();
    public static final SimpleParticleType f_123810_ = new SimpleParticleType();
    public static final SimpleParticleType f_123745_ = new SimpleParticleType();

    private ParticleTypes() {}
}
