// Stand-in for Minecraft's BlockBehaviour (not the game): block properties and the overridable per-state behaviour.
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    private static final VoxelShape FULL_BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** The properties this block was built with (host side). */
    public Properties getProperties() {
        return this.properties;
    }

    /** Fluid inside the block: none by default. */
    public FluidState m_5888_(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    /** Outline shape: the full block by default. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return FULL_BLOCK;
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /** Whether a placement may replace this block: no by default. */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return false;
    }

    /** Whether mobs may path through: only blocks without collision by default. */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return !this.properties.hasCollision();
    }

    /** Reaction to a neighbour change: the state stays as it is by default. */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public static class Properties {
        private final Material material;
        @Nullable
        private final MaterialColor materialColor;
        private boolean hasCollision = true;
        private boolean canOcclude = true;
        private boolean isRandomlyTicking;
        private float strength;
        @Nullable
        private SoundType soundType;

        private Properties(Material material, @Nullable MaterialColor materialColor) {
            this.material = material;
            this.materialColor = materialColor;
        }

        /** New properties with the material's own map colour. */
        public static Properties m_60939_(Material material) {
            return new Properties(material, material.getColor());
        }

        public static Properties m_60944_(Material material, MaterialColor color) {
            return new Properties(material, color);
        }

        /** No collision, and therefore no occlusion either. */
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60977_() {
            this.isRandomlyTicking = true;
            return this;
        }

        /** Hardness and explosion resistance both. */
        public Properties m_60978_(float strength) {
            this.strength = strength;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Material getMaterial() {
            return this.material;
        }

        public boolean hasCollision() {
            return this.hasCollision;
        }

        public boolean canOcclude() {
            return this.canOcclude;
        }

        public boolean isRandomlyTicking() {
            return this.isRandomlyTicking;
        }

        public float getStrength() {
            return this.strength;
        }

        /** The sound type set with m_60918_, or null when none was set. */
        @Nullable
        public SoundType getSoundType() {
            return this.soundType;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        public boolean m_60713_(Block block) {
            return this.owner == block;
        }

        public Block m_60734_() {
            return this.owner;
        }
    }
}
