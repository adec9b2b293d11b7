// Stand-in for Minecraft's RandomSource (not the game): a random number source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** A value in [0, bound). */
    int m_188503_(int bound);

    /** A value in [0, 1). */
    float m_188501_();

    static RandomSource create(long seed) {
        return wrap(new Random(seed));
    }

    static RandomSource create() {
        return wrap(new Random());
    }

    private static RandomSource wrap(Random random) {
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }
        };
    }
}
