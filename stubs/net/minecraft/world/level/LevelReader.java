// Stand-in for Minecraft's LevelReader (not the game): read access to a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    /** True when the block there is air. */
    boolean m_46859_(BlockPos pos);

    boolean m_5776_();
}
