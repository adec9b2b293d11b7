// Stand-in for Minecraft's TrapDoorBlock (not the game): a trapdoor's state properties; no opening logic.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class TrapDoorBlock extends Block implements SimpleWaterloggedBlock {
    /** "facing", the four horizontal directions (in the game it comes from HorizontalDirectionalBlock). */
    public static final DirectionProperty f_54117_ = DirectionProperty.create("facing",
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final BooleanProperty f_57514_ = BooleanProperty.create("open");
    public static final EnumProperty<Half> f_57515_ = EnumProperty.create("half", Half.class);
    public static final BooleanProperty f_57516_ = BooleanProperty.create("powered");
    public static final BooleanProperty f_57517_ = BlockStateProperties.f_61362_;

    /** Default: facing north, closed, bottom half, unpowered, not waterlogged. */
    public TrapDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(f_57514_, false)
                .m_61124_(f_57515_, Half.BOTTOM)
                .m_61124_(f_57516_, false)
                .m_61124_(f_57517_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, f_57514_, f_57515_, f_57516_, f_57517_);
    }

    /** Water source when waterlogged, otherwise none. */
    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(f_57517_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
