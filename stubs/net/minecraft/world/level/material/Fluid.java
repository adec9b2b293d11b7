// Stand-in for Minecraft's Fluid (not the game): a fluid type with its default state and tick delay.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public abstract class Fluid {
    /** Ticks between updates of this fluid. */
    public abstract int m_6718_(LevelReader level);

    /** The fluid's ordinary state: empty for Fluids.EMPTY, the source for water. */
    public abstract FluidState defaultFluidState();
}
