// Stand-in for Minecraft's TargetGoal (not the game): keeps the mob's target while it is alive and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        double range = this.m_7623_();
        return this.f_26135_.m_20280_(target) <= range * range;
    }

    @Override
    public void m_8041_() {
        this.f_26135_.setTarget(null);
    }

    /** The mob's FOLLOW_RANGE attribute. */
    protected double m_7623_() {
        return this.f_26135_.getAttributeValue(Attributes.FOLLOW_RANGE);
    }
}
