// Stand-in for Minecraft's HurtByTargetGoal (not the game): targets the living entity that last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true, false);
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.f_26135_.m_21188_();
        return attacker != null && attacker != this.f_26135_ && attacker.m_6084_();
    }

    @Override
    public void m_8056_() {
        this.f_26135_.setTarget(this.f_26135_.m_21188_());
    }
}
