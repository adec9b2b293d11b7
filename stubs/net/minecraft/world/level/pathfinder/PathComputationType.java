// Stand-in for Minecraft's PathComputationType (not the game): the kinds of path a mob may look for.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND, WATER, AIR
}
