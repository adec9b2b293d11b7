/*
 * Registers a point-of-interest type for the arachnid table block and a villager profession that
 * works at it, each under the "tarantula" namespace. The profession's predicates compare against
 * the registered point-of-interest object, so both registers must be attached to the event bus
 * before either entry is resolved.
 */
package net.cytaren.tarantula.villager;

import com.google.common.collect.ImmutableSet;

import net.cytaren.tarantula.block.ModBlocks;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModVillagers {
    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(ForgeRegistries.POI_TYPES, "tarantula");

    public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS =
            DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "tarantula");

    /**
     * The supplier runs only when the registry fires, so the table block must already be
     * registered; one villager may claim each site.
     */
    public static final RegistryObject<PoiType> ARACHNID_BLOCK_POI = POI_TYPES.register("arachnid_block_poi",
            () -> new PoiType(ImmutableSet.copyOf(ModBlocks.Arachnid_Table.get().m_49965_().m_61056_()), 1, 1));

    public static final RegistryObject<VillagerProfession> ARACHNID_SPECIALIST = VILLAGER_PROFESSIONS.register("arachnid_specialist",
            () -> new VillagerProfession("arachnid_specialist", x -> x.get() == ModVillagers.ARACHNID_BLOCK_POI.get(),
                    x -> x.get() == ModVillagers.ARACHNID_BLOCK_POI.get(), ImmutableSet.of(), ImmutableSet.of(),
                    SoundEvents.f_12569_));


    /**
     * Call once with the mod event bus; without it, neither entry exists and get() on them fails.
     */
    public static void register(IEventBus eventBus) {
        POI_TYPES.register(eventBus);
        VILLAGER_PROFESSIONS.register(eventBus);
    }
}
