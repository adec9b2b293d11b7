// Stand-in for Minecraft's NearestAttackableTargetGoal (not the game): finds the nearest entity of a class and targets it.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    @Nullable
    private final Predicate<LivingEntity> selector;
    @Nullable
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /** randomInterval is not used: the search runs on every m_8036_. */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.selector = selector;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** The nearest living T other than the mob within m_7623_ that passes the selector, into f_26050_. */
    @Override
    public boolean m_8036_() {
        double range = this.m_7623_();
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (T entity : this.f_26135_.f_19853_.getEntitiesOfClass(this.targetType, this.f_26135_.m_20191_().m_82400_(range))) {
            if (entity == this.f_26135_ || !entity.m_6084_()) {
                continue;
            }
            double dist = this.f_26135_.m_20280_(entity);
            if (dist <= range * range && dist < bestDist && (this.selector == null || this.selector.test(entity))) {
                best = entity;
                bestDist = dist;
            }
        }
        this.f_26050_ = best;
        return best != null;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.setTarget(this.f_26050_);
    }
}
