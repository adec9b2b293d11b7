// Stand-in for Minecraft's Cow (not the game): a farm animal with a built-in type and attributes.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    private static final EntityType<Cow> TYPE = EntityType.Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE)
            .m_20699_(0.9F, 1.4F).m_20712_("cow");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 0.2D).m_22265_());
    }

    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }

    public Cow(Level level) {
        this(TYPE, level);
    }

    /**
     * Never null here; Minecraft's Cow makes the calf from its entity type, which can give null.
     */
    @Override
    public Cow m_142606_(ServerLevel level, AgeableMob partner) {
        return new Cow(level);
    }
}
