// Stand-in for Mojang's DataFixerUpper Codec (not the library): turns plain Java values into objects and back.
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * A codec over plain Java values: a String or an Integer for a primitive, a {@code Map<String, Object>}
 * for a record. {@link #decode} and {@link #encode} throw IllegalArgumentException for a value that
 * doesn't fit (the game's codecs give a failed DataResult instead).
 */
public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public String decode(Object input) {
            if (input instanceof String s) {
                return s;
            }
            throw new IllegalArgumentException("Not a string: " + input);
        }

        @Override
        public Object encode(String value) {
            return value;
        }
    };

    Codec<Integer> INT = new Codec<>() {
        @Override
        public Integer decode(Object input) {
            if (input instanceof Number n) {
                return n.intValue();
            }
            throw new IllegalArgumentException("Not a number: " + input);
        }

        @Override
        public Object encode(Integer value) {
            return value;
        }
    };

    /** Host side: the object the plain value describes. */
    A decode(Object input);

    /** Host side: the plain value describing the object. */
    Object encode(A value);

    /** An int codec that fails, both ways, for a value outside min..max (inclusive). */
    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, Integer> check = value -> {
            if (value < min || value > max) {
                throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            }
            return value;
        };
        return INT.xmap(check, check);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public B decode(Object input) {
                return to.apply(self.decode(input));
            }

            @Override
            public Object encode(B value) {
                return self.encode(from.apply(value));
            }
        };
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

            @Override
            public void encode(A value, Map<String, Object> map) {
                map.put(name, self.encode(value));
            }
        };
    }

    /** Like fieldOf, but a missing key decodes as Optional.empty() and an empty value writes no key. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public Optional<A> decode(Map<String, ?> map) {
                Object input = map.get(name);
                return input == null ? Optional.empty() : Optional.of(self.decode(input));
            }

            @Override
            public void encode(Optional<A> value, Map<String, Object> map) {
                value.ifPresent(present -> map.put(name, self.encode(present)));
            }
        };
    }
}
