// Stand-in for Minecraft's Path (not the game): the target block and whether the path reaches it.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
    private final BlockPos target;
    private final boolean reached;

    public Path(BlockPos target, boolean reached) {
        this.target = target;
        this.reached = reached;
    }

    public boolean m_77403_() {
        return this.reached;
    }
}
