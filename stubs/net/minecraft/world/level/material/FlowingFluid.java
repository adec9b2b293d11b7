// Stand-in for Minecraft's FlowingFluid (not the game): a fluid with a source state.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    /** The source state (the falling flag is not kept by the stand-in). */
    public abstract FluidState m_76068_(boolean falling);

    @Override
    public FluidState defaultFluidState() {
        return m_76068_(false);
    }
}
