// Stand-in for Minecraft's LevelHeightAccessor (not the game): a level's height limits, which nothing here reads.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
}
