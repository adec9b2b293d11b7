// Stand-in for Minecraft's Enchantment (not the game): rarity, category, slots and the overridable hooks.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    private final EnchantmentCategory category;
    /** The slots whose items it works in. */
    final EquipmentSlot[] slots;

    protected Enchantment(Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot... slots) {
        this.category = category;
        this.slots = slots;
    }

    public int m_6183_(int level) {
        return 1 + level * 10;
    }

    public int m_6175_(int level) {
        return m_6183_(level) + 5;
    }

    public int m_6586_() {
        return 1;
    }

    /** By default: the category accepts the stack's item. */
    public boolean m_6081_(ItemStack stack) {
        return category.canEnchant(stack.m_41720_());
    }

    /** By default: compatible with any other enchantment. */
    public boolean m_5975_(Enchantment other) {
        return this != other;
    }

    /** After the wearer was hurt by the attacker. */
    public void m_7675_(LivingEntity user, Entity attacker, int level) {
    }

    /** After the wearer attacked the target. */
    public void m_7677_(LivingEntity user, Entity target, int level) {
    }

    public enum Rarity {
        VERY_RARE
    }
}
