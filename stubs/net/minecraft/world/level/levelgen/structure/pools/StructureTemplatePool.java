// Stand-in for Minecraft's StructureTemplatePool (not the game): a template pool known by its name only.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplatePool {
    /** CODEC: a pool name such as "tarantula:sky/start_pool", held directly (no pool registry here). */
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ = ResourceLocation.f_135803_.xmap(
            name -> Holder.direct(new StructureTemplatePool(name)));

    /** Host side: a pool with this name and no templates; the stand-in lays out no pieces, so it keeps neither. */
    public StructureTemplatePool(ResourceLocation name) {
    }
}
