// Stand-in for Minecraft's Fluids (not the game): no fluid, and water.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluids {
    /** No fluid (host side). */
    public static final Fluid EMPTY = new Fluid() {
        private final FluidState state = new FluidState(this, false);

        @Override
        public int m_6718_(LevelReader level) {
            return 0;
        }

        @Override
        public FluidState defaultFluidState() {
            return this.state;
        }

        @Override
        public String toString() {
            return "empty";
        }
    };

    /** Water: one shared source state, updated every 5 ticks. */
    public static final FlowingFluid f_76193_ = new FlowingFluid() {
        private final FluidState source = new FluidState(this, true);

        @Override
        public FluidState m_76068_(boolean falling) {
            return this.source;
        }

        @Override
        public int m_6718_(LevelReader level) {
            return 5;
        }

        @Override
        public String toString() {
            return "water";
        }
    };

    private Fluids() {
    }
}
