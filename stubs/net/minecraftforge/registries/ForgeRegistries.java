// Stand-in for Forge's ForgeRegistries (not Forge): the registries the mod fills, plus the structure types.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    /** In the order the loader fires their registry events. */
    private static final List<IForgeRegistry<?>> ALL = new ArrayList<>();

    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final IForgeRegistry<Potion> POTIONS = create("potion");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = create("enchantment");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");
    public static final IForgeRegistry<PoiType> POI_TYPES = create("point_of_interest_type");
    public static final IForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = create("villager_profession");

    static {
        // The structure types are reached through getRegistry(Registry.f_235739_), as the mod's DeferredRegister does.
        add(Registry.f_235739_);
    }

    private static <V> IForgeRegistry<V> create(String name) {
        return add(ResourceKey.createRegistryKey(new ResourceLocation(name)));
    }

    private static <V> IForgeRegistry<V> add(ResourceKey<Registry<V>> key) {
        IForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.add(registry);
        return registry;
    }

    /** Host: the registry with that key, or null. */
    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        for (IForgeRegistry<?> registry : ALL) {
            if (registry.getRegistryKey().equals(key)) {
                return (IForgeRegistry<V>) registry;
            }
        }
        return null;
    }

    /** Host: every registry, in the order the loader fires their registry events. */
    public static List<IForgeRegistry<?>> getRegistries() {
        return Collections.unmodifiableList(ALL);
    }
}
