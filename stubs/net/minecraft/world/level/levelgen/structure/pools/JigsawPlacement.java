// Stand-in for Minecraft's JigsawPlacement (not the game): places a start, lays out no pieces.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

public class JigsawPlacement {
    /** addPieces: a stub at startPos as given (no heightmap projection, no pieces); never empty. */
    public static Optional<Structure.GenerationStub> m_227238_(Structure.GenerationContext context,
            Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName, int size,
            BlockPos startPos, boolean useExpansionHack, Optional<Heightmap.Types> projectStartToHeightmap,
            int maxDistanceFromCenter) {
        return Optional.of(new Structure.GenerationStub(startPos));
    }
}
