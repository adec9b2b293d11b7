// Stand-in for Minecraft's BlockStatePredicate (not the game): matches the states of one block.
package net.minecraft.world.level.block.state.predicate;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tests block only; unlike Minecraft's, it accepts no extra property conditions.
 */
public class BlockStatePredicate implements Predicate<BlockState> {
    private final Block block;

    private BlockStatePredicate(Block block) {
        this.block = block;
    }

    public static BlockStatePredicate m_61287_(Block block) {
        return new BlockStatePredicate(block);
    }

    @Override
    public boolean test(@Nullable BlockState state) {
        return state != null && state.m_60713_(this.block);
    }
}
