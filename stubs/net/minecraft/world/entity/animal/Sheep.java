// Stand-in for Minecraft's Sheep (not the game): a farm animal with a built-in type and attributes.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private static final EntityType<Sheep> TYPE = EntityType.Builder.<Sheep>m_20704_(Sheep::new, MobCategory.CREATURE)
            .m_20699_(0.9F, 1.3F).m_20712_("sheep");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 8.0D).m_22268_(Attributes.f_22279_, 0.23D).m_22265_());
    }

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public Sheep(Level level) {
        this(TYPE, level);
    }

    @Override
    public Sheep m_142606_(ServerLevel level, AgeableMob partner) {
        return new Sheep(level);
    }
}
