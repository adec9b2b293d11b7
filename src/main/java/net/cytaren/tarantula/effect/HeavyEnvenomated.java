/*
 * MobEffect subclass whose m_6742_ passes DamageSource.f_19319_ and a fixed 2.0 to m_6469_, but
 * only while the entity's m_21223_() reading is above 2.0.
 */
package net.cytaren.tarantula.effect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class HeavyEnvenomated extends MobEffect {


    public HeavyEnvenomated(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);

    }

    /**
     * The threshold is one lower and the amount twice that of Envenomated. A reading of 2.5, for
     * example, still gets 2.0 passed. The amplifier affects neither value.
     */
    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        if (pLivingEntity.m_21223_() > 2.0F) {
            pLivingEntity.m_6469_(DamageSource.f_19319_, 2.0f);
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
