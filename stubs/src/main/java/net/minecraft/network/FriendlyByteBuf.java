// Stand-in for Minecraft's FriendlyByteBuf over a netty ByteBuf: var-ints, UTF strings, NBT.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    /**
     * Writes a string of any length; Minecraft throws an EncoderException past 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Each entry as its type id (the game's NBT ids), name and value; 0 ends the tag. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        for (Map.Entry<String, Object> e : tag.values().entrySet()) {
            Object v = e.getValue();
            source.writeByte(v instanceof Boolean ? 1 : v instanceof Integer ? 3 : v instanceof Double ? 6 : v instanceof String ? 8 : 10);
            // Names and strings take a var-int length here, while the game's NBT uses a two-byte
            // length.
            m_130070_(e.getKey());
            if (v instanceof Boolean b) source.writeBoolean(b);
            else if (v instanceof Integer i) source.writeInt(i);
            else if (v instanceof Double d) source.writeDouble(d);
            else if (v instanceof String s) m_130070_(s);
            else m_130079_((CompoundTag) v);
        }
        source.writeByte(0);
        return this;
    }

    public CompoundTag m_130260_() {
        CompoundTag tag = new CompoundTag();
        // A leading 0 gives an empty tag here; Minecraft reads it as a null tag.
        for (byte type = source.readByte(); type != 0; type = source.readByte()) {
            String key = m_130277_();
            switch (type) {
                case 1 -> tag.m_128379_(key, source.readBoolean());
                case 3 -> tag.m_128405_(key, source.readInt());
                case 6 -> tag.m_128347_(key, source.readDouble());
                case 8 -> tag.m_128359_(key, m_130277_());
                default -> tag.m_128365_(key, m_130260_());
            }
        }
        return tag;
    }

    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public double readDouble() { return source.readDouble(); }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }
}
