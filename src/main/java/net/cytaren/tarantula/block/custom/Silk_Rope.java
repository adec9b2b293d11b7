/*
 * Defines a thin rope block that can lie along any of the three axes and can be waterlogged. The
 * axis property f_55923_ selects one of three 4-wide collision boxes, and placement sets
 * WATERLOGGED from the fluid already at the spot. Waterlogged ropes report f_76193_ as their fluid
 * state and, on neighbour updates, pass that fluid to m_186469_ before deferring to the parent.
 */
package net.cytaren.tarantula.block.custom;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Silk_Rope extends RotatedPillarBlock implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED;
    protected static final float AABB_MIN = 6.5F;
    protected static final float AABB_MAX = 9.5F;
    /**
     * Each box is 6 to 10 on the two cross axes and runs the full 0 to 16 along the rope's own
     * axis.
     */
    protected static final VoxelShape Y_AXIS_AABB = m_49796_(6.0, 0.0, 6.0, 10.0, 16.0, 10.0);
    protected static final VoxelShape Z_AXIS_AABB = m_49796_(6.0,6.0, 0.0,10.0,10.0,16.0);
    protected static final VoxelShape X_AXIS_AABB = m_49796_(0.0,6.0,6.0,16.0,10.0,10.0);

    public Silk_Rope(Properties pProperties) {
        super(pProperties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_55923_, Direction.Axis.Y).m_61124_(WATERLOGGED, false));
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Any axis other than Z or Y, which means X, falls to the default branch.
        switch (pState.m_61143_(f_55923_)) {
            case Z ->{
                return Z_AXIS_AABB;
            }
            case Y -> {
                return Y_AXIS_AABB;
            }
            default -> {
                return X_AXIS_AABB;
            }
        }
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        FluidState fluidstate = pContext.m_43725_().m_6425_(pContext.m_8083_());
        // WATERLOGGED is only true when the fluid type at the position is exactly f_76193_; any
        // other fluid leaves it false.
        return super.m_5573_(pContext).m_61124_(WATERLOGGED, fluidstate.m_76152_() == Fluids.f_76193_);
    }

    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        // Only waterlogged ropes touch the fluid here; the returned state always comes from the
        // parent.
        if (pState.m_61143_(WATERLOGGED)) {
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }

        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Both WATERLOGGED and the inherited axis must be declared here, because the constructor's
        // default state sets both.
        pBuilder.m_61104_(WATERLOGGED).m_61104_(f_55923_);
    }

    public FluidState m_5888_(BlockState pState) {
        return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        // Returns false for every state and every path computation type.
        return false;
    }

    static {
        // WATERLOGGED is assigned in this static initializer, which runs before any constructor or
        // m_7926_ call reads it.
        WATERLOGGED = BlockStateProperties.f_61362_;
    }
}
