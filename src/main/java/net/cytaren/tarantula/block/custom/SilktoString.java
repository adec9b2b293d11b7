/*
 * Turns a Webbed_Dirt state into the default state of Blocks.f_50493_ when the held item is an
 * AxeItem, and leaves every other case to Forge's default tool handling.
 */
package net.cytaren.tarantula.block.custom;

import net.cytaren.tarantula.block.ModBlocks;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;

import org.jetbrains.annotations.Nullable;

public class SilktoString extends Block {
    public SilktoString(Properties pProperties) {
        super(pProperties);
    }
    @Nullable
    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ToolAction toolAction, boolean simulate) {
        // Only the held item and the target state are checked; toolAction and simulate are not
        // consulted on this branch.
        if(context.m_43722_().m_41720_() instanceof AxeItem && state.m_60713_(ModBlocks.Webbed_Dirt.get())){
            return Blocks.f_50493_.m_49966_();
        }
        return super.getToolModifiedState(state, context, toolAction, simulate);
    }
}
