// Stand-in for Minecraft's Items (not the game): air and the potion bottle.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
    /** minecraft:potion, the drinkable bottle. */
    public static final Item f_42589_ = new Item(new Item.Properties().m_41487_(1));
}
