// Stand-in for Minecraft's Animal (not the game): love time and love cause, breeding that spawns the offspring.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    @Nullable
    private ServerPlayer loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    public void m_27601_(int ticks) {
        this.inLove = ticks;
    }

    public int m_27591_() {
        return this.inLove;
    }

    public void m_27594_() {
        this.inLove = 0;
    }

    @Nullable
    public ServerPlayer m_27592_() {
        return this.loveCause;
    }

    /**
     * When m_142606_ gives a baby: it gets age -24000 and this animal's position and is added to the
     * level; both parents get age 6000 and lose their love; with doMobLoot an ExperienceOrb (1-7) is added.
     */
    public void m_27563_(ServerLevel level, Animal partner) {
        AgeableMob baby = this.m_142606_(level, partner);
        if (baby == null) {
            return;
        }
        baby.m_146762_(-24000);
        baby.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0F, 0.0F);
        level.m_7967_(baby);
        this.m_146762_(6000);
        partner.m_146762_(6000);
        this.m_27594_();
        partner.m_27594_();
        if (level.m_46469_().m_46207_(GameRules.f_46135_)) {
            level.m_7967_(new ExperienceOrb(level, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_217043_().m_188503_(7) + 1));
        }
    }

    /** After ageing, the love time counts down by one. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.inLove > 0) {
            --this.inLove;
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.putInt("InLove", this.inLove);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.inLove = tag.getInt("InLove");
    }
}
