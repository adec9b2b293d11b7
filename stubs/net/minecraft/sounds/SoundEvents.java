// Stand-in for Minecraft's SoundEvents (not the game): the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only ten sounds and registers none, whereas the game's SoundEvents registers each of its
 * sounds in the sound event registry.
 */
public class SoundEvents {
    public static final SoundEvent f_12432_ = create("entity.spider.ambient");
    public static final SoundEvent f_12433_ = create("entity.spider.death");
    public static final SoundEvent f_12434_ = create("entity.spider.hurt");
    public static final SoundEvent f_12435_ = create("entity.spider.step");
    public static final SoundEvent f_12486_ = create("entity.turtle.lay_egg");
    public static final SoundEvent f_12533_ = create("entity.turtle.egg_break");
    public static final SoundEvent f_12534_ = create("entity.turtle.egg_crack");
    public static final SoundEvent f_12535_ = create("entity.turtle.egg_hatch");
    public static final SoundEvent f_12569_ = create("entity.villager.work_fletcher");
    public static final SoundEvent f_144243_ = create("block.amethyst_block.chime");

    private static SoundEvent create(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
