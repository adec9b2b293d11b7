// Stand-in for Minecraft's AgeableMob (not the game): age in ticks (negative is a baby), stepped towards 0 each tick.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob partner);

    public int getAge() {
        return this.age;
    }

    /** Calls m_30232_ when the age crosses between baby (negative) and not. */
    public void m_146762_(int age) {
        int old = this.age;
        this.age = age;
        if (old < 0 != age < 0) {
            this.m_30232_();
        }
    }

    protected void m_30232_() {
    }

    @Override
    public boolean m_6162_() {
        return this.age < 0;
    }

    /** After the effects, a living mob on a server level ages one tick towards 0. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.f_19853_.f_46443_ && this.m_6084_()) {
            if (this.age < 0) {
                this.m_146762_(this.age + 1);
            } else if (this.age > 0) {
                this.m_146762_(this.age - 1);
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.putInt("Age", this.age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.m_146762_(tag.getInt("Age"));
    }
}
