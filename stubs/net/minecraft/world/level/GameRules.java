// Stand-in for Minecraft's GameRules (not the game): the boolean rules the mod reads, all defaulting to true.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/**
 * Only doMobLoot and mobGriefing exist here, both boolean; Minecraft's GameRules holds many more
 * rules, integer ones among them.
 */
public class GameRules {
    /** doMobLoot. */
    public static final Key<BooleanValue> f_46135_ = new Key<>("doMobLoot", true);
    /** mobGriefing. */
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true);

    private final Map<Key<BooleanValue>, BooleanValue> values = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) {
        return value(key).value;
    }

    /** Host side: change a boolean rule. */
    public void set(Key<BooleanValue> key, boolean value) {
        value(key).value = value;
    }

    private BooleanValue value(Key<BooleanValue> key) {
        return this.values.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        private Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return this.id;
        }
    }

    public static final class BooleanValue {
        private boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }
    }
}
