/*
 * MobEffect subclass whose m_6742_ passes a fixed 3.0 with DamageSource.f_19319_ to m_6469_. It
 * has no m_21223_() check, unlike the other effects in this package.
 */
package net.cytaren.tarantula.effect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class LethalEnvenomated extends MobEffect {


    public LethalEnvenomated(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);

    }

    /**
     * Runs for any amplifier and any current reading, so every call passes another 3.0.
     */
    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        pLivingEntity.m_6469_(DamageSource.f_19319_, 3.0F);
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
