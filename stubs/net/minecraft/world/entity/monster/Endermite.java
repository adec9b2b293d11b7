// Stand-in for Minecraft's Endermite (not the game): a monster with a built-in type and attributes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class Endermite extends Monster {
    private static final EntityType<Endermite> TYPE = EntityType.Builder.<Endermite>m_20704_(Endermite::new, MobCategory.MONSTER)
            .m_20699_(0.4F, 0.3F).m_20712_("endermite");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 8.0D).m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 2.0D).m_22265_());
    }

    public Endermite(EntityType<? extends Endermite> type, Level level) {
        super(type, level);
    }

    public Endermite(Level level) {
        this(TYPE, level);
    }
}
