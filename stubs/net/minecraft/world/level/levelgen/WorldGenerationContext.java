// Stand-in for Minecraft's WorldGenerationContext (not the game): what a height provider may look at.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Keeps nothing: the stand-in's height providers don't read it. */
public class WorldGenerationContext {
    public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) {
    }
}
