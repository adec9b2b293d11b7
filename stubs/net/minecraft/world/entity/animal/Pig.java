// Stand-in for Minecraft's Pig (not the game): a farm animal with a built-in type and attributes.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    private static final EntityType<Pig> TYPE = EntityType.Builder.<Pig>m_20704_(Pig::new, MobCategory.CREATURE)
            .m_20699_(0.9F, 0.9F).m_20712_("pig");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
    }

    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    public Pig(Level level) {
        this(TYPE, level);
    }

    @Override
    public Pig m_142606_(ServerLevel level, AgeableMob partner) {
        return new Pig(level);
    }
}
