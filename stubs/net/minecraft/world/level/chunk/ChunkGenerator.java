// Stand-in for Minecraft's ChunkGenerator (not the game): flat terrain of one height, no generation.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final int surfaceHeight;

    /** Host side: terrain whose top block is at y = surfaceHeight in every column. */
    public ChunkGenerator(int surfaceHeight) {
        this.surfaceHeight = surfaceHeight;
    }

    /** getFirstOccupiedHeight: y of the column's top terrain block, here surfaceHeight everywhere. */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return surfaceHeight;
    }
}
