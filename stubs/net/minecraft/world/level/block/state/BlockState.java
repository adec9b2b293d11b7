// Stand-in for Minecraft's BlockState (not the game): one state of a block, shared and comparable with ==.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    /** The fluid this state holds: its block's m_5888_. */
    public FluidState getFluidState() {
        return this.owner.m_5888_(this);
    }
}
