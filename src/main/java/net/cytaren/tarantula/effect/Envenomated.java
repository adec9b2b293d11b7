/*
 * MobEffect subclass whose m_6742_ passes DamageSource.f_19319_ and a fixed 1.0 to m_6469_ of the
 * affected entity, but only while that entity's m_21223_() reading is above 3.0.
 */
package net.cytaren.tarantula.effect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class Envenomated extends MobEffect {


    public Envenomated(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);

    }

    /**
     * The amount does not depend on the amplifier. At a reading of exactly 3.0 or lower nothing is
     * passed to m_6469_, but the super call still runs.
     */
    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        if (pLivingEntity.m_21223_() > 3.0F) {
            pLivingEntity.m_6469_(DamageSource.f_19319_, 1.0f);
        }
        super.m_6742_(pLivingEntity, pAmplifier);
    }

    /**
     * Returns true for every duration and amplifier, so neither value can make it return false.
     */
    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return true;
    }

}
