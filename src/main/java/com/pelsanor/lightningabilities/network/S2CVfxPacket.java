/*
 * Tells clients to draw one visual effect, chosen by an integer type code and placed by a start
 * point and an end point. The type is encoded first, then six doubles: the start x, y, z followed
 * by the end ex, ey, ez. The handler queues a call to the client handler with every value, and
 * only on the client dist. The packet itself does not check the type, so any int is sent and
 * passed on unchanged.
 */
package com.pelsanor.lightningabilities.network;

import com.pelsanor.lightningabilities.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Универсальный VFX-пакет: тип эффекта, начальная точка (x, y, z) и конечная (ex, ey, ez).
 *
 * type:
 *   0 = TYPE_SHOT_BEAM
 *   1 = TYPE_DASH
 *   2 = TYPE_STORM_WRATH
 *   3 = TYPE_SPARK
 */
public class S2CVfxPacket {

    /**
     * Type codes that the server puts in the type field. The client handler decides what each one
     * draws.
     */
    public static final int TYPE_SHOT_BEAM = 0;
    public static final int TYPE_DASH = 1;
    public static final int TYPE_STORM_WRATH = 2;
    public static final int TYPE_SPARK = 3;

    private final int type;
    private final double x, y, z;
    private final double ex, ey, ez;

    public S2CVfxPacket(int type, double x, double y, double z, double ex, double ey, double ez) {
        this.type = type;
        this.x = x; this.y = y; this.z = z;
        this.ex = ex; this.ey = ey; this.ez = ez;
    }

    public S2CVfxPacket(FriendlyByteBuf buf) {
        // The decode order mirrors encode: the type, then the start coordinates, then the end
        // coordinates. Changing either side alone corrupts every field after the change.
        this.type = buf.m_130242_();
        this.x = buf.readDouble(); this.y = buf.readDouble(); this.z = buf.readDouble();
        this.ex = buf.readDouble(); this.ey = buf.readDouble(); this.ez = buf.readDouble();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(type);
        buf.writeDouble(x); buf.writeDouble(y); buf.writeDouble(z);
        buf.writeDouble(ex); buf.writeDouble(ey); buf.writeDouble(ez);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketHandler.handleVfx(type, x, y, z, ex, ey, ez)));
        ctx.get().setPacketHandled(true);
    }
}
