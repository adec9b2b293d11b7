// Stand-in for Minecraft's StructureTemplatePool (not the game): a template pool with no templates.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** The stand-in lays out no pieces, so a pool keeps neither its name nor templates. */
public class StructureTemplatePool {
    /** CODEC: a pool name such as "tarantula:sky/start_pool", held directly (no pool registry here). */
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ = ResourceLocation.f_135803_.xmap(
            name -> Holder.direct(new StructureTemplatePool()));
}
