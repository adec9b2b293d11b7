// Stand-in for Minecraft's UseAnim (not the game): how an item is used over time.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK
}
