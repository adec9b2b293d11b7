// Stand-in for Minecraft's Holder (not the game): a reference to a value.
package net.minecraft.core;

public interface Holder<T> {
    T get();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
