// Stand-in for Minecraft's LevelHeightAccessor (not the game): a level's lowest y and height.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /** Host side: the lowest buildable y. */
    int getMinBuildHeight();

    /** Host side: how many y levels are buildable from getMinBuildHeight() up. */
    int getHeight();

    /** Host side: an accessor holding these limits. */
    static LevelHeightAccessor create(int minY, int height) {
        return new LevelHeightAccessor() {
            @Override
            public int getMinBuildHeight() {
                return minY;
            }

            @Override
            public int getHeight() {
                return height;
            }
        };
    }
}
