// Stand-in for Minecraft's Half (not the game): the top or bottom half of a block space.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}
