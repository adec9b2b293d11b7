/*
 * Loads every mod, then walks each registry that ForgeRegistries returns. For each one it prints
 * the registry's location and how many keys it holds in the tarantula namespace, then lists those
 * keys one per indented line, sorted by their string forms.
 */
package example;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** Loads the mod through the stand-in loader, as Forge does, and prints each registry's tarantula: names. */
public class LoadMod {
    public static void main(String[] args) {
        // The loop only reads what the registries hold at this point, so loading has to run before
        // it.
        ModLoader.load();
        for (IForgeRegistry<?> registry : ForgeRegistries.getRegistries()) {
            List<String> names = registry.getKeys().stream().filter(key -> key.getNamespace().equals("tarantula"))
                    .map(ResourceLocation::toString).sorted().toList();
            System.out.println(registry.getRegistryKey().location() + ": " + names.size() + " tarantula: entries");
            names.forEach(name -> System.out.println("  " + name));
        }
    }
}
