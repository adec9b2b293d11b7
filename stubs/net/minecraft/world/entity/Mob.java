// Stand-in for Minecraft's Mob (not the game): goal and target selectors filled by m_8099_, navigation, look control, target.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/**
 * Holds selectors, controls and target; unlike the game, ticking never runs goals.
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_;
    protected final GoalSelector f_21346_;
    private final LookControl lookControl;
    private final PathNavigation navigation;
    @Nullable
    private LivingEntity target;

    /** Goals are registered (m_8099_) only on a server-side level, as in the game. */
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.lookControl = new LookControl(this);
        this.navigation = this.m_6037_(level);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    /** MAX_HEALTH 20, MOVEMENT_SPEED 0.7, FOLLOW_RANGE 16. */
    public static AttributeSupplier.Builder m_21552_() {
        // Gives only these three attributes; the game's set also holds armour, knockback
        // resistance and attack knockback.
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.FOLLOW_RANGE, 16.0D);
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    public GoalSelector getGoalSelector() {
        return this.f_21345_;
    }

    public GoalSelector getTargetSelector() {
        return this.f_21346_;
    }

    public PathNavigation m_21573_() {
        return this.navigation;
    }

    public LookControl m_21563_() {
        return this.lookControl;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return this.target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public int m_8132_() {
        return 40;
    }

    public void m_8035_() {
    }

    /** Hurts the target by the ATTACK_DAMAGE attribute (throws when the mob has none). */
    @Override
    public boolean m_7327_(Entity target) {
        // Damage is the bare attribute; the game also adds enchantment bonus and knockback.
        float damage = (float) this.getAttributeValue(Attributes.f_22281_);
        return target.m_6469_(DamageSource.mobAttack(this), damage);
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }
}
