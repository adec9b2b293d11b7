// Stand-in for Minecraft's HeightProvider (not the game): picks a y; the codec knows constant heights only.
package net.minecraft.world.level.levelgen.heightproviders;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public abstract class HeightProvider {
    /** CODEC: a plain int is a constant provider of that y. */
    public static final Codec<HeightProvider> f_161970_ = Codec.INT.xmap(HeightProvider::constant);

    /** sample: the y picked for a start. */
    public abstract int m_213859_(RandomSource random, WorldGenerationContext context);

    /** Host side: a provider that always picks y. */
    public static HeightProvider constant(int y) {
        return new Constant(y);
    }

    private static final class Constant extends HeightProvider {
        private final int y;

        private Constant(int y) {
            this.y = y;
        }

        @Override
        public int m_213859_(RandomSource random, WorldGenerationContext context) {
            return y;
        }
    }
}
