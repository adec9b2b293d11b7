/*
 * Weapon-category enchantment that also accepts any axe and, through m_7677_, gives a living
 * target the Trapped effect from ModEffects for a random duration that grows with level. Costs
 * come from linear formulas of level.
 */
package net.cytaren.tarantula.enchantment;

import net.cytaren.tarantula.effect.ModEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class StringEntanglement extends Enchantment {
    private static final int[] MIN_COST = new int[]{ 1, 5, 5 };
    private static final int[] LEVEL_COST = new int[]{ 11, 8, 8 };
    private static final int[] LEVEL_COST_SPAN = new int[]{ 20, 20, 20 };

    public StringEntanglement(Enchantment.Rarity pRarity, EquipmentSlot... pApplicableSlots) {
        super(pRarity, EnchantmentCategory.WEAPON, pApplicableSlots);
    }

    @Override
    public int m_6183_(int pEnchantmentLevel) {
        // Level 1 gives 5, level 2 gives 14, level 3 gives 23.
        return 5 + (pEnchantmentLevel - 1) * 9;
    }

    public int m_6175_(int pEnchantmentLevel) {
        // Always 15 above m_6183_, e.g. 20 at level 1 and 38 at level 3.
        return this.m_6183_(pEnchantmentLevel) + 15;
    }

    public int m_6586_() {
        return 3;
    }

    @Override
    public boolean m_6081_(ItemStack pStack) {
        // Axe items pass whatever the category test says; other stacks fall back to the parent
        // check.
        return pStack.m_41720_() instanceof AxeItem ? true : super.m_6081_(pStack);
    }

    @Override
    public void m_7677_(LivingEntity pUser, Entity pTarget, int pLevel) {
        if (pTarget instanceof LivingEntity) {
            LivingEntity livingTarget = (LivingEntity) pTarget;

            // Skips levels of zero or below, which would make the random bound below non-positive.
            if (pLevel > 0) {
                // A 40 base plus m_188503_(40 * level), e.g. a bound of 120 at level 3.
                int duration = 40 + pUser.m_217043_().m_188503_(40 * pLevel); // Randomize duration based on level
                // The amplifier stays 1 at every level; only the duration scales.
                livingTarget.m_7292_(new MobEffectInstance(ModEffects.Trapped.get(), duration, 1));
            }
        }
    }
}
