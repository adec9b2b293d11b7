// Stand-in for Minecraft's EntityDataAccessor (not the game): a synced data key with its id.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
