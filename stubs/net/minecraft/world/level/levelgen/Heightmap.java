// Stand-in for Minecraft's Heightmap (not the game): only the heightmap types, by name.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES;

        /** CODEC: a type by its name, e.g. "MOTION_BLOCKING_NO_LEAVES"; an unknown name fails. */
        public static final Codec<Types> f_64274_ = Codec.STRING.xmap(Types::valueOf);
    }
}
