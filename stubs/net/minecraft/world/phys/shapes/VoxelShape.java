// Stand-in for Minecraft's VoxelShape (not the game): a shape kept as a single box in block units (0-1).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB bounds;

    public VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    public AABB bounds() {
        return this.bounds;
    }

    @Override
    public String toString() {
        return "VoxelShape{" + this.bounds + "}";
    }
}
