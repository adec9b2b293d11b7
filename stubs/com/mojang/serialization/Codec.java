// Stand-in for Mojang's DataFixerUpper Codec (not the library): turns plain Java values into objects.
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * A codec over plain Java values: a String or an Integer for a primitive, a {@code Map<String, Object>}
 * for a record. {@link #decode} throws IllegalArgumentException for a value that doesn't fit (the
 * game's codecs give a failed DataResult instead). Only the decoding side is here: nothing encodes.
 */
public interface Codec<A> {
    Codec<String> STRING = input -> {
        if (input instanceof String s) {
            return s;
        }
        throw new IllegalArgumentException("Not a string: " + input);
    };

    Codec<Integer> INT = input -> {
        if (input instanceof Number n) {
            return n.intValue();
        }
        throw new IllegalArgumentException("Not a number: " + input);
    };

    /** Host side: the object the plain value describes. */
    A decode(Object input);

    /** An int codec that fails for a value outside min..max (inclusive). */
    static Codec<Integer> intRange(int min, int max) {
        return INT.xmap(value -> {
            if (value < min || value > max) {
                throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            }
            return value;
        });
    }

    /** The decoded value mapped by to; the game's xmap also takes the way back, which encoding needs. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to) {
        return input -> to.apply(this.decode(input));
    }

    /** The value under the key name of a record's map; decoding fails when the key is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public A decode(Map<String, ?> map) {
                if (map.get(name) == null) {
                    throw new IllegalArgumentException("No key " + name + " in " + map);
                }
                return self.decode(map.get(name));
            }
        };
    }

    /** Like fieldOf, but a missing key decodes as Optional.empty(). */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public Optional<A> decode(Map<String, ?> map) {
                Object input = map.get(name);
                return input == null ? Optional.empty() : Optional.of(self.decode(input));
            }
        };
    }
}
