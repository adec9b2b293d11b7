// Stand-in for Minecraft's Rabbit (not the game): a farm animal with a built-in type and attributes.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    private static final EntityType<Rabbit> TYPE = EntityType.Builder.<Rabbit>m_20704_(Rabbit::new, MobCategory.CREATURE)
            .m_20699_(0.4F, 0.5F).m_20712_("rabbit");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 3.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22265_());
    }

    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public Rabbit(Level level) {
        this(TYPE, level);
    }

    @Override
    public Rabbit m_142606_(ServerLevel level, AgeableMob partner) {
        return new Rabbit(level);
    }
}
