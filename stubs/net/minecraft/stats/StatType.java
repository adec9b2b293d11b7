// Stand-in for Minecraft's StatType (not the game): a kind of statistic, giving a Stat for a value.
package net.minecraft.stats;

public class StatType<T> {
    StatType() {
    }

    public Stat<T> m_12902_(T value) {
        return new Stat<>(value);
    }
}
