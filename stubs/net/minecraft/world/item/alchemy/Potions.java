// Stand-in for Minecraft's Potions (not the game): the vanilla potions the brewing jobs need, registered under minecraft: names.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Potions {
    /** No potion: what a bottle without a "Potion" tag holds. */
    public static final Potion f_43598_ = register("empty", new Potion());
    public static final Potion f_43599_ = register("water", new Potion());
    public static final Potion f_43602_ = register("awkward", new Potion());

    private static Potion register(String name, Potion potion) {
        ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", name), potion);
        return potion;
    }
}
