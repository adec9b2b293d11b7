// Stand-in for Minecraft's LeapAtTargetGoal (not the game): jumping needs physics; it never starts here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class LeapAtTargetGoal extends Goal {
    public LeapAtTargetGoal(Mob mob, float yd) {
        this.m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
