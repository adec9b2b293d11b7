// Stand-in for Forge's IBrewingRecipe (not Forge): one brewing-stand recipe.
package net.minecraftforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    boolean isInput(ItemStack input);

    boolean isIngredient(ItemStack ingredient);

    /** The result, or ItemStack.f_41583_ when input and ingredient don't match. */
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
