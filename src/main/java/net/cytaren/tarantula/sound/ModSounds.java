/*
 * Registers one sound event under the "tarantula" namespace through a DeferredRegister, which
 * register(eventBus) attaches to the bus so the suppliers run at registry time.
 */
package net.cytaren.tarantula.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "tarantula");

    public static final RegistryObject<SoundEvent> RECORD_SILK_PROTOTYPE = registerSoundEvent("record_silk_prototype");

    /**
     * The registry name and the SoundEvent's ResourceLocation are built from the same name. For
     * example, "record_silk_prototype" becomes tarantula:record_silk_prototype for both.
     */
    public static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> new SoundEvent(new ResourceLocation("tarantula", name)));
    }

    public static void register(IEventBus eventBus) { SOUND_EVENTS.register(eventBus); }
}
