// Stand-in for Minecraft's Level (not the game): blocks by position (air elsewhere), entities, difficulty, rules, time and random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * No chunks, lighting, physics or neighbour updates: setting a block stores it and calls the new
 * block's onPlace (m_6807_); sounds, particles, level events, game events and entity events do
 * nothing.
 */
public class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<ScheduledTick> scheduledTicks = new HashSet<>();
    private final GameRules gameRules = new GameRules();
    private Difficulty difficulty = Difficulty.NORMAL;
    private float timeOfDay;

    public Level(boolean clientSide, long seed) {
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.create(seed);
    }

    // Blocks and fluids

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = this.blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    @Override
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60713_(Blocks.f_50016_);
    }

    /** Stores the state (air clears the cell) and calls the new block's m_6807_; false when nothing changed. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        if (state.m_60713_(Blocks.f_50016_)) {
            this.blocks.remove(pos);
        } else {
            this.blocks.put(pos, state);
        }
        state.m_60734_().m_6807_(state, this, pos, old, false);
        return true;
    }

    /** Takes the block away; a water source it held stays as water, otherwise the cell becomes air. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, leftoverOf(pos), 3);
    }

    /** Like m_7471_ (nothing is dropped); false when the cell was already air. */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return !m_46859_(pos) && m_7471_(pos, false);
    }

    private BlockState leftoverOf(BlockPos pos) {
        FluidState fluid = m_6425_(pos);
        return !fluid.isEmpty() && fluid.isSource() && !m_8055_(pos).m_60713_(Blocks.f_49990_)
                ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        this.scheduledTicks.add(new ScheduledTick(pos, fluid));
    }

    /** Host side: whether m_186469_ scheduled a tick of that fluid at that position. */
    public boolean hasScheduledTick(BlockPos pos, Fluid fluid) {
        return this.scheduledTicks.contains(new ScheduledTick(pos, fluid));
    }

    private record ScheduledTick(BlockPos pos, Fluid fluid) {
    }

    // Entities

    /** Adds the entity to the level. */
    public boolean m_7967_(Entity entity) {
        if (!this.entities.contains(entity)) {
            this.entities.add(entity);
        }
        return true;
    }

    /** Host side: living (m_6084_) entities of the class, added with m_7967_, whose box meets the area. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (type.isInstance(entity) && entity.m_6084_() && entity.m_20191_().intersects(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Entities of the class in the area that pass the conditions for the source, leaving out the source. */
    public <T extends LivingEntity> List<T> m_45971_(Class<T> type, TargetingConditions conditions,
            LivingEntity source, AABB area) {
        List<T> found = new ArrayList<>();
        for (T entity : getEntitiesOfClass(type, area)) {
            if (entity != source && conditions.test(source, entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    // Level settings

    @Override
    public boolean m_5776_() {
        return this.f_46443_;
    }

    @Override
    public RandomSource m_213780_() {
        return this.f_46441_;
    }

    @Override
    public Difficulty m_46791_() {
        return this.difficulty;
    }

    /** Host side. */
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public GameRules m_46469_() {
        return this.gameRules;
    }

    /** The sun angle set with setTimeOfDay (0 by default), whatever the partial tick. */
    public float m_46942_(float partialTick) {
        return this.timeOfDay;
    }

    /** Host side: what m_46942_ returns. */
    public void setTimeOfDay(float timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    // Game-only effects: nothing the stand-in keeps

    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    @Override
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    @Override
    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }

    public void m_7605_(Entity entity, byte event) {
    }
}
