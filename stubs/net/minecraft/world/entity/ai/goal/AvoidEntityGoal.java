// Stand-in for Minecraft's AvoidEntityGoal (not the game): wants to run when a living entity of the class is near (no fleeing here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    /** A living entity of the class, other than the mob, within maxDist. */
    @Override
    public boolean m_8036_() {
        double maxSqr = (double) this.maxDist * this.maxDist;
        for (T entity : this.mob.f_19853_.getEntitiesOfClass(this.avoidClass, this.mob.m_20191_().m_82400_(this.maxDist))) {
            if (entity != this.mob && entity.m_6084_() && this.mob.m_20280_(entity) <= maxSqr) {
                return true;
            }
        }
        return false;
    }

    /** Nothing moves here, so there is no flight to continue. */
    @Override
    public boolean m_8045_() {
        return false;
    }
}
