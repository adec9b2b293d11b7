// Stand-in for Minecraft's EntityDataSerializer (not the game): marks the value type of a synced data key.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
