// Stand-in for Minecraft's CompoundTag: named values, read back as the game does when missing.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> implements Tag {
    private static int typeOf(Object value) {
        if (value instanceof Boolean) return 1;
        if (value instanceof Long) return 4;
        if (value instanceof String) return 8;
        if (value instanceof ListTag) return 9;
        return value instanceof CompoundTag ? 10 : 0;
    }

    public void m_128379_(String key, boolean value) { put(key, value); }

    public void m_128359_(String key, String value) { put(key, value); }

    public void m_128356_(String key, long value) { put(key, value); }

    public Tag m_128365_(String key, Tag value) { return (Tag) put(key, value); }

    public boolean m_128471_(String key) { return get(key) instanceof Boolean b && b; }

    public String m_128461_(String key) { return get(key) instanceof String s ? s : ""; }

    public long m_128454_(String key) { return get(key) instanceof Long l ? l : 0L; }

    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public boolean m_128441_(String key) { return containsKey(key); }

    /**
     * No wildcard here: the game also treats type 99 as any numeric tag.
     */
    public boolean m_128425_(String key, int type) { return typeOf(get(key)) == type; }

    public ListTag m_128437_(String key, int elementType) {
        if (get(key) instanceof ListTag list && list.stream().allMatch(t -> typeOf(t) == elementType)) return list;
        return new ListTag();
    }
}
