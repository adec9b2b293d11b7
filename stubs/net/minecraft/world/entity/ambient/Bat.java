// Stand-in for Minecraft's Bat (not the game): an ambient mob with a built-in type and attributes.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class Bat extends AmbientMob {
    private static final EntityType<Bat> TYPE = EntityType.Builder.<Bat>m_20704_(Bat::new, MobCategory.AMBIENT)
            .m_20699_(0.5F, 0.9F).m_20712_("bat");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 6.0D).m_22265_());
    }

    public Bat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft's Bat has no level-only constructor; this one uses the type built above.
     */
    public Bat(Level level) {
        this(TYPE, level);
    }
}
