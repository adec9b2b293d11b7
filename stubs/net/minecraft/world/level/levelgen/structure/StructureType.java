// Stand-in for Minecraft's StructureType (not the game): names the codec that reads a structure kind.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
