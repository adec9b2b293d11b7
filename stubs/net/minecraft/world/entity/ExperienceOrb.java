// Stand-in for Minecraft's ExperienceOrb (not the game): a position and an experience value.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Only holds value and position; game orbs also move and merge.
 */
public class ExperienceOrb extends Entity {
    private static final EntityType<ExperienceOrb> TYPE = EntityType.Builder.<ExperienceOrb>m_20704_(
            (type, level) -> new ExperienceOrb(level, 0.0D, 0.0D, 0.0D, 0), MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("experience_orb");
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(TYPE, level);
        this.setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
