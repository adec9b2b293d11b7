// Stand-in for Minecraft's Material (not the game): a block material, kept as a plain named object.
package net.minecraft.world.level.material;

import javax.annotation.Nullable;

public class Material {
    public static final Material f_76272_ = new Material("wool", null);
    public static final Material f_76286_ = new Material("egg", null);
    public static final Material f_76311_ = new Material("web", null);
    public static final Material f_76314_ = new Material("dirt", null);
    public static final Material f_76317_ = new Material("sand", MaterialColor.f_76400_);
    public static final Material f_76320_ = new Material("wood", null);

    private final String name;
    @Nullable
    private final MaterialColor color;

    /** Host side: also used for the stand-in vanilla blocks whose material the mod never names. */
    public Material(String name, @Nullable MaterialColor color) {
        this.name = name;
        this.color = color;
    }

    /** The material's map colour, or null where the stand-in keeps none. */
    @Nullable
    public MaterialColor getColor() {
        return this.color;
    }

    @Override
    public String toString() {
        return "Material{" + this.name + "}";
    }
}
