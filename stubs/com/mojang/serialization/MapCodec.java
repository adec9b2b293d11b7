// Stand-in for Mojang's DataFixerUpper MapCodec (not the library): reads entries of a record's map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Host side: the object read from the map's entries; throws IllegalArgumentException when they don't fit. */
    public abstract A decode(Map<String, ?> map);

    /** This codec as one field of a record O; the getter is for encoding, which the stand-in doesn't do. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(this);
    }

    /** A codec whose plain value is a Map<String, Object> holding this codec's entries. */
    @SuppressWarnings("unchecked")
    public Codec<A> codec() {
        return input -> {
            if (input instanceof Map<?, ?> map) {
                return this.decode((Map<String, ?>) map);
            }
            throw new IllegalArgumentException("Not a map: " + input);
        };
    }
}
