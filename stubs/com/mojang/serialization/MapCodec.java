// Stand-in for Mojang's DataFixerUpper MapCodec (not the library): reads and writes entries of a record's map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Host side: the object read from the map's entries; throws IllegalArgumentException when they don't fit. */
    public abstract A decode(Map<String, ?> map);

    /** Host side: writes the object's entries into the map. */
    public abstract void encode(A value, Map<String, Object> map);

    /** This codec as one field of a record O, whose value the getter reads when encoding. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec whose plain value is a Map<String, Object> holding this codec's entries. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            @SuppressWarnings("unchecked")
            public A decode(Object input) {
                if (input instanceof Map<?, ?> map) {
                    return self.decode((Map<String, ?>) map);
                }
                throw new IllegalArgumentException("Not a map: " + input);
            }

            @Override
            public Object encode(A value) {
                Map<String, Object> map = new LinkedHashMap<>();
                self.encode(value, map);
                return map;
            }
        };
    }
}
