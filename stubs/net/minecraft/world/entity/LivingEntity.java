// Stand-in for Minecraft's LivingEntity (not the game): attributes, health, hurt and heal, effects, equipment, hand in use, last attacker.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    @Nullable
    private LivingEntity lastHurtByMob;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    /** Takes the attributes put for the type (throws when there are none); health starts at max health. */
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = this.getMaxHealth();
    }

    public double getAttributeValue(Attribute attribute) {
        return this.attributes.getValue(attribute);
    }

    private float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.f_22276_);
    }

    public float m_21223_() {
        return this.health;
    }

    /** Kept between 0 and max health. */
    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
    }

    public void m_5634_(float amount) {
        if (this.health > 0.0F) {
            this.setHealth(this.health + amount);
        }
    }

    @Override
    public boolean m_6084_() {
        return this.health > 0.0F;
    }

    /**
     * Lowers health by the amount (not below 0) and records a living attacker. When the source has
     * an attacker and is not thorns, the worn enchantments react (EnchantmentHelper.doPostHurtEffects).
     * A dead entity takes no damage.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.health <= 0.0F) {
            return false;
        }
        this.setHealth(this.health - amount);
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            this.lastHurtByMob = living;
        }
        if (attacker != null && !source.isThorns()) {
            EnchantmentHelper.doPostHurtEffects(this, attacker);
        }
        return true;
    }

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return this.m_147207_(effect, null);
    }

    /** An effect already present is replaced only by a stronger one, or an equally strong longer one. */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = this.effects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
            return false;
        }
        this.effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return this.effects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return this.effects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return this.effects.remove(effect) != null;
    }

    /** Ticks every effect (dropping those that run out). */
    @Override
    public void m_8119_() {
        super.m_8119_();
        for (MobEffectInstance effect : new ArrayList<>(this.effects.values())) {
            if (!effect.tick(this) && this.effects.get(effect.getEffect()) == effect) {
                this.effects.remove(effect.getEffect());
            }
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21166_(EquipmentSlot slot) {
    }

    public void m_21190_(InteractionHand hand) {
    }

    /** Starts using the item in that hand. */
    public void m_6672_(InteractionHand hand) {
        this.usedItemHand = hand;
    }

    /** The hand whose item is, or was last, in use. */
    public InteractionHand m_7655_() {
        return this.usedItemHand;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public boolean m_6162_() {
        return false;
    }

    public boolean m_6147_() {
        return false;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    protected float m_6121_() {
        return 1.0F;
    }
}
