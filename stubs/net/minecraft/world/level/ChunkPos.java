// Stand-in for Minecraft's ChunkPos (not the game): a chunk's x and z.
package net.minecraft.world.level;

public class ChunkPos {
    private final int x;
    private final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    /** getMinBlockX: the chunk's west edge, x * 16. */
    public int m_45604_() {
        return x << 4;
    }

    /** getMinBlockZ: the chunk's north edge, z * 16. */
    public int m_45605_() {
        return z << 4;
    }
}
