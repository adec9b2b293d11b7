// Stand-in for Minecraft's WorldgenRandom (not the game): a seeded random for structure placement.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
    private final RandomSource random;

    /** Host side: the same seed gives the same draws. */
    public WorldgenRandom(long seed) {
        this.random = RandomSource.create(seed);
    }

    @Override
    public int m_188503_(int bound) {
        return random.m_188503_(bound);
    }

    @Override
    public float m_188501_() {
        return random.m_188501_();
    }
}
