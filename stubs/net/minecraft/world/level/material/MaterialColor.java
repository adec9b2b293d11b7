// Stand-in for Minecraft's MaterialColor (not the game): a map colour, kept as a plain named object.
package net.minecraft.world.level.material;

public class MaterialColor {
    public static final MaterialColor f_76400_ = new MaterialColor("sand");

    private final String name;

    private MaterialColor(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "MaterialColor{" + this.name + "}";
    }
}
