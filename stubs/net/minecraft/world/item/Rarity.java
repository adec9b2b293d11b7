// Stand-in for Minecraft's Rarity (not the game): item rarities the mod uses, plus the default.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    RARE
}
