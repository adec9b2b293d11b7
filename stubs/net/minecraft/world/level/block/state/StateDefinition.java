// Stand-in for Minecraft's StateDefinition (not the game): an owner's properties and all its possible states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final ImmutableList<S> states;

    private StateDefinition(O owner, List<Property<?>> properties,
            BiFunction<O, ImmutableMap<Property<?>, Comparable<?>>, S> factory) {
        List<List<Comparable<?>>> valueLists = new ArrayList<>();
        for (Property<?> property : properties) {
            valueLists.add(new ArrayList<>(property.getPossibleValues()));
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
        ImmutableList.Builder<S> all = ImmutableList.builder();
        for (List<Comparable<?>> combination : Lists.cartesianProduct(valueLists)) {
            ImmutableMap.Builder<Property<?>, Comparable<?>> values = ImmutableMap.builder();
            for (int i = 0; i < properties.size(); i++) {
                values.put(properties.get(i), combination.get(i));
            }
            ImmutableMap<Property<?>, Comparable<?>> map = values.build();
            S state = factory.apply(owner, map);
            byValues.put(map, state);
            all.add(state);
        }
        this.states = all.build();
        for (S state : this.states) {
            state.setSiblings(byValues);
        }
    }

    /** Every combination of property values, the first one having each property at its first value. */
    public ImmutableList<S> m_61056_() {
        return this.states;
    }

    /** The first state. */
    public S m_61090_() {
        return this.states.get(0);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        /**
         * This stub keeps properties in insertion order, while Minecraft sorts them by name, so
         * its states and first state can come in a different order.
         */
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * This stub checks only for a duplicate name, while Minecraft's builder also rejects
         * invalid names and properties with fewer than two values.
         */
        public Builder<O, S> m_61104_(Property<?>... properties) {
            for (Property<?> property : properties) {
                if (this.properties.containsKey(property.getName())) {
                    throw new IllegalArgumentException(this.owner + " has duplicate property " + property.getName());
                }
                this.properties.put(property.getName(), property);
            }
            return this;
        }

        /** Builds every state with the factory (host side: Block calls this after its m_7926_). */
        public StateDefinition<O, S> create(BiFunction<O, ImmutableMap<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(this.owner, new ArrayList<>(this.properties.values()), factory);
        }
    }
}
