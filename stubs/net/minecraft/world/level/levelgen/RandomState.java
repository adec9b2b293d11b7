// Stand-in for Minecraft's RandomState (not the game): a plain token, no noise.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
