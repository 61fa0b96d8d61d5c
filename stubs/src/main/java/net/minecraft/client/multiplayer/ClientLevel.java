// Stand-in for Minecraft's ClientLevel: records each particle added, so they can be counted.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ClientLevel() { super(OVERWORLD, true); }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }
}
