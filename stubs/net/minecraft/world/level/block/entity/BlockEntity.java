// Stand-in for Minecraft's BlockEntity (not the game): only a type here; no block of the mod has one.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
