/*
 * MobEffect with two amplifier-scaled overrides. m_6742_ passes an amount of 0.1 to 1.0 to
 * m_6469_, and m_7048_ scales a per-instance multiplier. The multiplier is fixed at construction,
 * and ModEffects builds the registered instance with 0.0.
 */
package net.cytaren.tarantula.effect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.jetbrains.annotations.NotNull;

public class ItchyHairs extends MobEffect {
    /**
     * Set once in the constructor and read only by m_7048_.
     */
    protected final double multiplier;
    /**
     * Protected, so only subclasses or code in this package, such as ModEffects, can construct it.
     */
    protected ItchyHairs(MobEffectCategory pCategory, int pColor, double pMultiplier) {
        super(pCategory, pColor);
        this.multiplier = pMultiplier;
    }
    /**
     * Computes multiplier × (float)(amplifier + 0.1) and ignores pModifier. Amplifier 2 gives 2.1
     * × multiplier. With the registered multiplier of 0.0 the result is 0 at every amplifier.
     */
    @Override
    public double m_7048_(int pAmplifier, @NotNull AttributeModifier pModifier) {
        return multiplier * (float) (pAmplifier + 0.1);
    }

    /**
     * Amplifier n from 0 to 8 gives (n + 1) / 10, so 2 gives 0.3. An amplifier of 9 or more, or a
     * negative one, reaches the else branch and gives 1.0. Nothing is passed when m_21223_() is
     * 1.0 or lower.
     */
    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        if (pLivingEntity.m_21223_() > 1.0F) {
            if (pAmplifier == 0) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.1f);
            } else if (pAmplifier == 1) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.2f);
            } else if (pAmplifier == 2) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.3f);
            } else if (pAmplifier == 3) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.4f);
            } else if (pAmplifier == 4) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.5f);
            } else if (pAmplifier == 5) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.6f);
            } else if (pAmplifier == 6) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.7f);
            } else if (pAmplifier == 7) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.8f);
            } else if (pAmplifier == 8) {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 0.9f);
            }else {
                pLivingEntity.m_6469_(DamageSource.f_19319_, 1.0f);
            }
        }
        super.m_6742_(pLivingEntity, pAmplifier);
    }

    /**
     * True for every duration and amplifier.
     */
    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return true;
    }


}
