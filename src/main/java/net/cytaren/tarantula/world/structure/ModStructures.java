/*
 * Registers the SkyStructure type under "tarantula", so structure data can be decoded with
 * SkyStructure.CODEC once register(bus) has attached the register.
 */
package net.cytaren.tarantula.world.structure;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModStructures {
    public static final DeferredRegister<StructureType<?>> DEFERRED_REGISTRY_STRUCTURE =
            DeferredRegister.create(Registry.f_235739_, "tarantula");

    /**
     * The outer lambda is the registry supplier. The inner lambda implements StructureType by
     * returning SkyStructure.CODEC, and SkyStructure.m_213658_ hands this entry back.
     */
    public static final RegistryObject<StructureType<SkyStructure>> SKY_STRUCTURES =
            DEFERRED_REGISTRY_STRUCTURE.register(
                    "sky_structures", () -> () -> SkyStructure.CODEC
            );

    public static void register(IEventBus bus) {
        DEFERRED_REGISTRY_STRUCTURE.register(bus);
    }
}
