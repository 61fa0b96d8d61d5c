// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: sets the client's copy of the entity moving.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<Minecraft> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        id = entity.m_19879_();
        motion = entity.m_20184_();
    }

    /**
     * Moves only the local player; Minecraft moves any entity by id.
     */
    @Override
    public void m_5797_(Minecraft mc) {
        if (mc.f_91074_ != null && mc.f_91074_.m_19879_() == id) mc.f_91074_.m_20256_(motion);
    }
}
