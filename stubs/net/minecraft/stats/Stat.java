// Stand-in for Minecraft's Stat (not the game): a statistic for one value (e.g. the item used).
package net.minecraft.stats;

public class Stat<T> {
    private final T value;

    Stat(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
