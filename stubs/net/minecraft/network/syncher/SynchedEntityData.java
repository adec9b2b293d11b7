// Stand-in for Minecraft's SynchedEntityData (not the game): an entity's data values by key id (no syncing).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /**
     * Ids count per class, continuing from the nearest superclass that has keys (from 0 when none
     * has), so sibling classes that declare keys in the same order share their ids, as in the game.
     */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) {
                id = last + 1;
                break;
            }
        }
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** Throws when the key is defined twice. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (this.values.containsKey(key.getId())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.getId());
        }
        this.values.put(key.getId(), value);
    }

    /** Throws for a key that was not defined. */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        this.check(key);
        return (T) this.values.get(key.getId());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        this.check(key);
        this.values.put(key.getId(), value);
    }

    private void check(EntityDataAccessor<?> key) {
        if (!this.values.containsKey(key.getId())) {
            throw new IllegalStateException("No value defined for data id " + key.getId());
        }
    }
}
