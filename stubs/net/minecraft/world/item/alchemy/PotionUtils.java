// Stand-in for Minecraft's PotionUtils (not the game): the potion a stack holds, kept by registry name in its "Potion" tag.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    /** The potion named in the stack's "Potion" tag; Potions.f_43598_ when there is none or the name is unknown. */
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        if (tag == null || !tag.contains("Potion")) {
            return Potions.f_43598_;
        }
        Potion potion = ForgeRegistries.POTIONS.getValue(new ResourceLocation(tag.getString("Potion")));
        return potion == null ? Potions.f_43598_ : potion;
    }

    /** Writes the potion's registry name into the stack's "Potion" tag and returns the same stack. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation name = ForgeRegistries.POTIONS.getKey(potion);
        if (name == null) {
            throw new IllegalArgumentException("Potion is not registered: " + potion);
        }
        stack.getOrCreateTag().putString("Potion", name.toString());
        return stack;
    }
}
