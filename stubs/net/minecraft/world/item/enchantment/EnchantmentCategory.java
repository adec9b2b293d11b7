// Stand-in for Minecraft's EnchantmentCategory (not the game): which items an enchantment fits.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    /** Chest armour. */
    ARMOR_CHEST {
        @Override
        public boolean canEnchant(Item item) {
            return item instanceof ArmorItem armor && armor.getSlot() == EquipmentSlot.CHEST;
        }
    },
    /** Swords. */
    WEAPON {
        @Override
        public boolean canEnchant(Item item) {
            return item instanceof SwordItem;
        }
    };

    public abstract boolean canEnchant(Item item);
}
