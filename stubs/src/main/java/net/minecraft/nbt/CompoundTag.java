// Stand-in for the game's CompoundTag: named values (strings, numbers, booleans as bytes, nested tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) {
        this.values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        this.values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        this.values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128365_(String key, Tag tag) {
        this.values.put(key, tag);
    }

    public boolean m_128441_(String key) {
        return this.values.containsKey(key);
    }

    public String m_128461_(String key) {
        return this.values.get(key) instanceof String value ? value : "";
    }

    public long m_128454_(String key) {
        return this.values.get(key) instanceof Number value ? value.longValue() : 0L;
    }

    public int m_128451_(String key) {
        return this.values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public boolean m_128471_(String key) {
        // Reads through int, not byte as the game does, so a stored long 256 is true here but
        // false in the game.
        return m_128451_(key) != 0;
    }

    /**
     * The list under key when its elements have the given type id, else an empty list.
     */
    public ListTag m_128437_(String key, int type) {
        if (this.values.get(key) instanceof ListTag list && (list.isEmpty() || NbtIo.typeOf(list.get(0)) == type)) {
            return list;
        }
        return new ListTag();
    }
}
