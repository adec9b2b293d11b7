// Stand-in for Minecraft's Property (not the game): a named block-state property with a fixed list of values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

import com.google.common.collect.ImmutableList;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, Collection<T> values) {
        this.name = name;
        this.values = ImmutableList.copyOf(values);
    }

    public String getName() {
        return this.name;
    }

    /** The allowed values, in order; the first one is the value of a block's first state. */
    public List<T> getPossibleValues() {
        return this.values;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + this.name + ", values=" + this.values + "}";
    }
}
