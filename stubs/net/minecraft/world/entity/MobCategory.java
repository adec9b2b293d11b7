// Stand-in for Minecraft's MobCategory (not the game): the categories used here.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    MISC
}
