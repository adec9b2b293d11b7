/*
 * Enchantment whose m_7675_ hook runs only when m_5776_() is false on the user's f_19853_. It
 * rolls a chance scaled by level, and on success it calls m_6469_ on the attacker, gives a living
 * attacker the ITCHYHAIRS effect, and calls m_41622_ with 2 on the equipped stack found for this
 * enchantment. The static helpers turn the level and the entity's RandomSource into the chance,
 * the amount, the effect duration and the amplifier. m_5975_ returns false for any
 * ThornsEnchantment.
 */
package net.cytaren.tarantula.enchantment;

import java.util.Map;

import net.cytaren.tarantula.effect.ModEffects;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ThornsEnchantment;

import org.jetbrains.annotations.NotNull;

public class UrticatingArmor extends Enchantment {

    /**
     * Used by shouldHit as the threshold per level: 0.15 at level 1 and 0.45 at level 3.
     */
    private static final float CHANCE_PER_LEVEL = 0.15f;

    /**
     * The category is fixed to ARMOR_CHEST, and m_6081_ separately accepts any ArmorItem.
     */
    public UrticatingArmor(Rarity pRarity, EquipmentSlot ... pApplicableSlots) {
        super(pRarity, EnchantmentCategory.ARMOR_CHEST, pApplicableSlots);
    }

    /**
     * Starts at 10 and grows by 20 per level, so levels 1, 2 and 3 give 10, 30 and 50.
     */
    @Override
    public int m_6183_(int pEnchantmentLevel) {
        return 10 + (pEnchantmentLevel - 1) * 20;
    }

    /**
     * Adds 50 to the base class's m_6183_, not to the override above.
     */
    @Override
    public int m_6175_(int pEnchantmentLevel) {
        return super.m_6183_(pEnchantmentLevel) + 50;
    }

    /**
     * At this level of 3, shouldHit compares against 0.45 and effectDamage gives amplifier 2.
     */
    @Override
    public int m_6586_() {
        return 3;
    }

    /**
     * Accepts any stack whose m_41720_() is an ArmorItem, and otherwise leaves the decision to the
     * base class.
     */
    @Override
    public boolean m_6081_(ItemStack pStack) {
        return pStack.m_41720_() instanceof ArmorItem || super.m_6081_(pStack);
    }

    @Override
    public void m_7675_(LivingEntity pUser, @NotNull Entity pAttacker, int pLevel) {

        // When m_5776_() is true the whole block is skipped and only the super call runs.
        if (!pUser.f_19853_.m_5776_()) {

            RandomSource randomsource = pUser.m_217043_();
            // Looked up before the roll and may be null, which the check further down handles.
            Map.Entry<EquipmentSlot, ItemStack> entry = EnchantmentHelper.m_44906_(ModEnchantments.UrticatingArmor.get(), pUser);



            // The attacker branch needs a non-null pAttacker. The stack call below runs on every
            // successful roll, whether or not an attacker exists.
            if (shouldHit(pLevel, randomsource)) {
                if(pAttacker != null) {
                    pAttacker.m_6469_(DamageSource.m_19335_(pUser), getDamage(pLevel, randomsource));
                    // the itching effect goes to the attacker, when it is living
                    if (pAttacker instanceof LivingEntity livingAttacker) {
                        // Duration comes from effectDuration and the amplifier from effectDamage.
                        // Level 1 gives amplifier 0 (0.1 per ItchyHairs.m_6742_ call), and level 3
                        // gives amplifier 2 (0.3). pUser is passed as the second argument.
                        livingAttacker.m_147207_(new MobEffectInstance(ModEffects.ITCHYHAIRS.get(), effectDuration(pLevel, randomsource), effectDamage(pLevel)), pUser);
                    }
                }

                if (entry != null) {
                    // The callback hands the entry's slot to m_21166_ on the entity it receives.
                    entry.getValue().m_41622_(2, pUser, (livingEntity) -> livingEntity.m_21166_(entry.getKey()));
                }
            }

        }
        super.m_7675_(pUser, pAttacker, pLevel);
    }

    /**
     * A level of 0 or below never hits. Otherwise m_188501_() must fall below 0.15 × level, for
     * example below 0.30 at level 2.
     */
    public static boolean shouldHit(int pLevel, RandomSource pRandom) {
        if (pLevel <= 0) {
            return false;

        } else {
            return pRandom.m_188501_() < CHANCE_PER_LEVEL * pLevel;
        }
    }

    /**
     * Levels above 10 give level − 10, so 12 gives 2. Levels up to 10 give 1 + m_188503_(4).
     */
    public static int getDamage(int pLevel, RandomSource pRandom) {
        return pLevel > 10 ? pLevel - 10 : 1 + pRandom.m_188503_(4);
    }
    /**
     * Levels above 400 give level − 400. Otherwise the result is 40 + m_188503_(160).
     */
    public static int effectDuration(int pLevel, RandomSource pRandom) {
        return pLevel > 400 ? pLevel - 400 : 40 + pRandom.m_188503_(160);
    }
    /**
     * Level 1 gives amplifier 0 and level 3 gives 2. In m_7675_ this is only reached after
     * shouldHit, so the level is at least 1 and the amplifier is never negative there.
     */
    public static int effectDamage(int pLevel) {
        return pLevel - 1;
    }

    /**
     * Returns false for any ThornsEnchantment, and other enchantments go to the base class.
     */
    @Override
    public boolean m_5975_(@NotNull Enchantment pEnch) {
        return pEnch instanceof ThornsEnchantment ? false : super.m_5975_(pEnch);
    }

}
