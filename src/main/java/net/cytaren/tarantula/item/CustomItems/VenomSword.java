/*
 * A sword that gives every target it hits the mod's ENVENOMATED effect for 200 ticks, with the
 * attacker named as the effect's source.
 */
package net.cytaren.tarantula.item.CustomItems;

import net.cytaren.tarantula.effect.ModEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

import org.jetbrains.annotations.NotNull;

public class VenomSword extends SwordItem {
    public VenomSword(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public boolean m_7579_(@NotNull ItemStack pStack, LivingEntity pTarget, @NotNull LivingEntity pAttacker) {
        pTarget.m_147207_(new MobEffectInstance(ModEffects.ENVENOMATED.get(), 200), pAttacker);
        // Calling the parent afterwards keeps the normal SwordItem handling of the hit and its
        // result.
        return super.m_7579_(pStack, pTarget, pAttacker);
    }



}
