// Stand-in for Minecraft's TargetingConditions (not the game): alive, not the source, within range if one is set.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1.0D;

    private TargetingConditions() {
    }

    public static TargetingConditions m_148353_() {
        return new TargetingConditions();
    }

    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    /** No line-of-sight check is made here anyway. */
    public TargetingConditions m_148355_() {
        return this;
    }

    public boolean test(LivingEntity source, LivingEntity target) {
        if (target == source || !target.m_6084_()) {
            return false;
        }
        return this.range < 0.0D || source.m_20280_(target) <= this.range * this.range;
    }
}
