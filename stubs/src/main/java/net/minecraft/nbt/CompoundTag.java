// Stand-in for Minecraft's CompoundTag: named values; missing keys read 0, false, "" or an empty tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /** Values are Double, Integer, Boolean, String or CompoundTag. */
    final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128347_(String key, double value) { values.put(key, value); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public Tag m_128365_(String key, Tag value) { return (Tag) values.put(key, value); }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0; }

    /**
     * Only a stored true reads true here; Minecraft keeps booleans as bytes and reads any nonzero
     * number as true.
     */
    public boolean m_128471_(String key) { return Boolean.TRUE.equals(values.get(key)); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public Set<String> m_128431_() { return values.keySet(); }

    /** For the stand-in's wire format. */
    public Map<String, Object> values() { return values; }
}
