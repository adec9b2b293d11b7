// Stand-in for Minecraft's MoveToBlockGoal (not the game): finds the nearest valid block in range; reached when the mob is at it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

public abstract class MoveToBlockGoal extends Goal {
    private final PathfinderMob mob;
    private final int searchRange;
    private final int verticalSearchRange;
    protected BlockPos f_25602_ = new BlockPos(0, 0, 0);
    private boolean reachedTarget;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange) {
        this(mob, speedModifier, searchRange, 1);
    }

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange, int verticalSearchRange) {
        this.mob = mob;
        this.searchRange = searchRange;
        this.verticalSearchRange = verticalSearchRange;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    /**
     * Checks every block within searchRange (x/z) and verticalSearchRange (y) of the mob's block
     * with m_6465_ and keeps the nearest valid one in f_25602_ (no start delay here).
     */
    @Override
    public boolean m_8036_() {
        BlockPos origin = this.mob.m_20183_();
        BlockPos best = null;
        long bestDist = Long.MAX_VALUE;
        for (int dy = -this.verticalSearchRange; dy <= this.verticalSearchRange; ++dy) {
            for (int dx = -this.searchRange; dx <= this.searchRange; ++dx) {
                for (int dz = -this.searchRange; dz <= this.searchRange; ++dz) {
                    long dist = (long) dx * dx + (long) dy * dy + (long) dz * dz;
                    if (dist < bestDist) {
                        BlockPos pos = new BlockPos(origin.m_123341_() + dx, origin.m_123342_() + dy, origin.m_123343_() + dz);
                        if (this.m_6465_(this.mob.f_19853_, pos)) {
                            best = pos;
                            bestDist = dist;
                        }
                    }
                }
            }
        }
        if (best == null) {
            return false;
        }
        this.f_25602_ = best;
        return true;
    }

    /** While the chosen block stays valid. */
    @Override
    public boolean m_8045_() {
        return this.m_6465_(this.mob.f_19853_, this.f_25602_);
    }

    @Override
    public void m_8056_() {
        this.reachedTarget = false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /** Reached while the mob's position is within 1 block of the centre of the block above f_25602_. */
    @Override
    public void m_8037_() {
        BlockPos above = this.f_25602_.m_7494_();
        double dx = above.m_123341_() + 0.5D - this.mob.m_20185_();
        double dy = above.m_123342_() + 0.5D - this.mob.m_20186_();
        double dz = above.m_123343_() + 0.5D - this.mob.m_20189_();
        this.reachedTarget = dx * dx + dy * dy + dz * dz < 1.0D;
    }

    protected boolean m_25625_() {
        return this.reachedTarget;
    }

    protected abstract boolean m_6465_(LevelReader level, BlockPos pos);
}
