// Stand-in for Minecraft's FluidState (not the game): a fluid type and whether it is a source.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;
    private final boolean source;

    FluidState(Fluid type, boolean source) {
        this.type = type;
        this.source = source;
    }

    public Fluid m_76152_() {
        return this.type;
    }

    public boolean isEmpty() {
        return this.type == Fluids.EMPTY;
    }

    public boolean isSource() {
        return this.source;
    }

    @Override
    public String toString() {
        return isEmpty() ? "FluidState{empty}" : "FluidState{" + this.type + (this.source ? ", source}" : "}");
    }
}
