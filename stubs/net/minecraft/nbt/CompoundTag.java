// Stand-in for Minecraft's CompoundTag (not the game): named values in a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    /** False when absent or not a flag. */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean flag && flag;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /** "" when absent or not a string. */
    public String getString(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    /** 0 when absent or not a number. */
    public int getInt(String key) {
        return values.get(key) instanceof Integer number ? number : 0;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }
}
