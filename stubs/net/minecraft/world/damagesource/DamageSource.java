// Stand-in for Minecraft's DamageSource (not the game): a message id and the entity behind the damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Keeps only a message id and entity, without the game's flags such as magic or armour bypass.
 */
public class DamageSource {
    public static final DamageSource f_19319_ = new DamageSource("magic", null);
    private final String msgId;
    @Nullable
    private final Entity entity;

    private DamageSource(String msgId, @Nullable Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    public static DamageSource m_19335_(Entity entity) {
        return new DamageSource("thorns", entity);
    }

    public static DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    @Nullable
    public Entity getEntity() {
        return this.entity;
    }

    public boolean isThorns() {
        return "thorns".equals(this.msgId);
    }

    @Override
    public String toString() {
        return "DamageSource(" + this.msgId + ")";
    }
}
