// Stand-in for Minecraft's Frog (not the game): a farm animal with a built-in type and attributes.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Frog extends Animal {
    private static final EntityType<Frog> TYPE = EntityType.Builder.<Frog>m_20704_(Frog::new, MobCategory.CREATURE)
            .m_20699_(0.5F, 0.5F).m_20712_("frog");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 1.0D).m_22265_());
    }

    public Frog(EntityType<? extends Frog> type, Level level) {
        super(type, level);
    }

    public Frog(Level level) {
        this(TYPE, level);
    }

    @Override
    public Frog m_142606_(ServerLevel level, AgeableMob partner) {
        return new Frog(level);
    }
}
