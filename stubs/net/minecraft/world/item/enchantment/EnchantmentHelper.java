// Stand-in for Minecraft's EnchantmentHelper (not the game): reads the enchantments on stacks and worn items.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** A random one of the enchantment's slots whose item carries it, or null if none does. */
    @Nullable
    public static Map.Entry<EquipmentSlot, ItemStack> m_44906_(Enchantment enchantment, LivingEntity entity) {
        List<Map.Entry<EquipmentSlot, ItemStack>> found = new ArrayList<>();
        for (EquipmentSlot slot : enchantment.slots) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (getItemEnchantmentLevel(enchantment, stack) > 0) {
                found.add(Map.entry(slot, stack));
            }
        }
        return found.isEmpty() ? null : found.get(entity.m_217043_().m_188503_(found.size()));
    }

    /** 0 when the stack is empty or lacks it. */
    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.getAllEnchantments().getOrDefault(enchantment, 0);
    }

    /** Runs m_7675_ for each enchantment on each item the user wears or holds. */
    public static void doPostHurtEffects(LivingEntity user, Entity attacker) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = user.getItemBySlot(slot);
            if (!stack.m_41619_()) {
                stack.getAllEnchantments().forEach((enchantment, level) -> enchantment.m_7675_(user, attacker, level));
            }
        }
    }
}
