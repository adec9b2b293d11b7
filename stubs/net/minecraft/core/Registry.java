// Stand-in for Minecraft's Registry (not the game): only the registry key the mod names; entries live in Forge's registries.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.StructureType;

public abstract class Registry<T> {
    public static final ResourceKey<Registry<StructureType<?>>> f_235739_ =
            ResourceKey.createRegistryKey(new ResourceLocation("worldgen/structure_type"));
}
