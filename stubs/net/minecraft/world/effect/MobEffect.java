// Stand-in for Minecraft's MobEffect (not the game): category, per-tick hooks and the attribute modifiers it carries.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final Map<Attribute, Modifier> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    /** Whether m_6742_ runs on this tick; by default never. */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** Keeps the modifier for that attribute and returns this effect. */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new Modifier(uuid, amount, operation));
        return this;
    }

    /** The modifier's amount scaled by the level: amount * (amplifier + 1). */
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_() * (amplifier + 1);
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    private record Modifier(String uuid, double amount, AttributeModifier.Operation operation) {
    }
}
