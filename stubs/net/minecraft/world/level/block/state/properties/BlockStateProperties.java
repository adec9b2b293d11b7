// Stand-in for Minecraft's BlockStateProperties (not the game): the shared properties the mod uses.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    /** "waterlogged". */
    public static final BooleanProperty f_61362_ = BooleanProperty.create("waterlogged");
    /** "eggs", 1 to 4. */
    public static final IntegerProperty f_61415_ = IntegerProperty.create("eggs", 1, 4);
    /** "hatch", 0 to 2. */
    public static final IntegerProperty f_61416_ = IntegerProperty.create("hatch", 0, 2);

    private BlockStateProperties() {
    }
}
