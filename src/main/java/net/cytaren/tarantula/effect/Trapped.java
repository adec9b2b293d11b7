/*
 * A mob effect type that hands its category and color to MobEffect, delegates m_19472_ unchanged
 * to the parent, and answers true from m_6584_.
 */
package net.cytaren.tarantula.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Trapped extends MobEffect {

    public Trapped(MobEffectCategory mobEffectCategory, int color){
        super(mobEffectCategory, color);
    }

    @Override
    public MobEffect m_19472_(Attribute pAttribute, String pUuid, double pAmount, AttributeModifier.Operation pOperation) {
        return super.m_19472_(pAttribute, pUuid, pAmount, pOperation);
    }

    /**
     * Both arguments are ignored, so the answer is the same for every duration and amplifier.
     */
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return true;
    }

}
