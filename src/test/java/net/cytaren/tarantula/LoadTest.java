/*
 * Loads the mod once through ModLoader, then checks registry by registry that the paths under the
 * mod's namespace are exactly the expected set. Expected sets are either written out as literals
 * or built by namesOf from the static RegistryObject fields of ModBlocks and ModItems. The actual
 * sets come from paths. Both helpers return TreeSets, so equality compares contents and a failing
 * message lists names in sorted order.
 */
package net.cytaren.tarantula;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.item.ModCreativeModeTab;
import net.cytaren.tarantula.item.ModItems;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** The load job: the mod loaded as Forge loads it fills every register it declares. */
class LoadTest {

    @Test
    void loadingTheModFillsEveryRegister() throws Exception {
        // Every later assertion reads registries that this call fills, so it has to run first.
        ModLoader.load();

        assertEquals(Set.of("gblb", "gpulchra", "bsmithi", "abreyeri", "dpentaloris", "achalcodes", "clividus",
                "pmetallica", "mbalfouri", "bboehmei", "cdarlingi", "tseladonia", "hmaculata", "pmurinus",
                "bsimoroxigorum", "tblondi", "ageniculata", "pirminia", "ecyanognathus"), paths(ForgeRegistries.ENTITY_TYPES));

        Set<String> blocks = paths(ForgeRegistries.BLOCKS);
        // Set equality fails both ways: a ModBlocks field whose block is not registered, and a
        // registered block with no field.
        assertEquals(namesOf(ModBlocks.class), blocks);
        assertTrue(blocks.contains("arachnid_table"));

        // Every item of ModItems, plus one block item per block under the block's own name.
        Set<String> expectedItems = new TreeSet<>(namesOf(ModItems.class));
        // A block whose name is also an ModItems name adds nothing new, because the set holds each
        // path once.
        expectedItems.addAll(blocks);
        assertEquals(expectedItems, paths(ForgeRegistries.ITEMS));
        for (String block : blocks) {
            // The cast throws ClassCastException when a same-named item is not a BlockItem, so
            // that case fails the test instead of passing.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(Tarantula.MODID, block));
            assertSame(ForgeRegistries.BLOCKS.getValue(new ResourceLocation(Tarantula.MODID, block)), ((BlockItem) item).getBlock());
        }

        assertEquals(Set.of("itchyhairs", "envenomated", "heavyenvenomated", "lethalenvenomated", "trapped"), paths(ForgeRegistries.MOB_EFFECTS));
        assertEquals(Set.of("itchyhairs_potion", "itchyhairs_potion2", "envenomated_potion", "henvenomated_potion",
                "lenvenomated_potion"), paths(ForgeRegistries.POTIONS));
        assertEquals(Set.of("urticatingarmor"), paths(ForgeRegistries.ENCHANTMENTS));
        assertEquals(Set.of("record_silk_prototype"), paths(ForgeRegistries.SOUND_EVENTS));
        assertEquals(Set.of("arachnid_block_poi"), paths(ForgeRegistries.POI_TYPES));
        assertEquals(Set.of("arachnid_specialist"), paths(ForgeRegistries.VILLAGER_PROFESSIONS));
        // For this registry only the count of mod entries is checked, not their paths.
        assertEquals(1, paths(ForgeRegistries.getRegistry(Registry.f_235739_)).size());

        assertSame(ModItems.Liko.get(), ModCreativeModeTab.Tarantula_Tab.getIconItem().m_41720_());
    }

    private static Set<String> paths(IForgeRegistry<?> registry) {
        // Filtering on the namespace drops vanilla and other mods' keys, so only this mod's
        // entries are compared.
        return registry.getKeys().stream().filter(key -> key.getNamespace().equals(Tarantula.MODID))
                .map(ResourceLocation::getPath).collect(Collectors.toCollection(TreeSet::new));
    }

    /** The registry names of the RegistryObject constants a class declares. */
    private static Set<String> namesOf(Class<?> owner) throws IllegalAccessException {
        Set<String> names = new TreeSet<>();
        for (Field field : owner.getDeclaredFields()) {
            // The type must be exactly RegistryObject. Fields declared with any other type are
            // skipped, and get(null) works because only static fields get this far.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == RegistryObject.class) {
                // Only the path part of the id is kept, e.g. "arachnid_table" rather than
                // namespace plus path.
                names.add(((RegistryObject<?>) field.get(null)).getId().getPath());
            }
        }
        return names;
    }
}
