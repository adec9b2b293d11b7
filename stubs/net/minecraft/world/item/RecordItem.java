// Stand-in for Forge's form of Minecraft's RecordItem (not the game): a music disc and its sound.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    private final Supplier<SoundEvent> sound;

    public RecordItem(int comparatorValue, Supplier<SoundEvent> sound, Item.Properties properties, int lengthInTicks) {
        super(properties);
        this.sound = sound;
    }

    /** Resolved when asked, so the sound may be registered after the disc is built. */
    public SoundEvent getSound() {
        return sound.get();
    }
}
