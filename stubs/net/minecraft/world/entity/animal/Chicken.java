// Stand-in for Minecraft's Chicken (not the game): a farm animal with a built-in type and attributes.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    private static final EntityType<Chicken> TYPE = EntityType.Builder.<Chicken>m_20704_(Chicken::new, MobCategory.CREATURE)
            .m_20699_(0.4F, 0.7F).m_20712_("chicken");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 4.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
    }

    public Chicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
    }

    public Chicken(Level level) {
        this(TYPE, level);
    }

    @Override
    public Chicken m_142606_(ServerLevel level, AgeableMob partner) {
        return new Chicken(level);
    }
}
