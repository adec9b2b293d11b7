// Stand-in for Minecraft's Goal (not the game): the start/tick/stop hooks a goal selector drives, and its flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return this.m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    public void m_8037_() {
    }

    public boolean requiresUpdateEveryTick() {
        return false;
    }

    /** Halved and rounded up (goals run every other tick) unless requiresUpdateEveryTick(). */
    protected int m_183277_(int ticks) {
        return this.requiresUpdateEveryTick() ? ticks : (ticks + 1) / 2;
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
