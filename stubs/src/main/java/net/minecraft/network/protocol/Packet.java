// Stand-in for Minecraft's Packet: handled by the side it is sent to.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void m_5797_(T handler);
}
