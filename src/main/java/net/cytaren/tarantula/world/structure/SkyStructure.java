/*
 * A jigsaw-built structure whose settings are decoded from data by CODEC and passed through the
 * constructor. For each candidate chunk, m_214086_ first rejects columns whose
 * MOTION_BLOCKING_NO_LEAVES height is 150 or more. It then takes a start y from startHeight and
 * passes the stored fields to JigsawPlacement.m_227238_. That call's stub, or an empty result, is
 * what m_214086_ returns. m_213658_ ties each instance back to the type registered in
 * ModStructures.
 */
package net.cytaren.tarantula.world.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class SkyStructure extends Structure {
    /**
     * The first group entry supplies the StructureSettings argument, and the entry order must
     * match the constructor's parameter order for SkyStructure::new. Codec.intRange rejects size
     * outside 0..30 and max_distance_from_center outside 1..128 at decode time, so a size of 31
     * fails to decode. The two optionalFieldOf entries become Optional.empty() when absent.
     */
    public static final Codec<SkyStructure> CODEC = RecordCodecBuilder.<SkyStructure>mapCodec(
            instance -> instance.group(SkyStructure.m_226567_(instance),
                            StructureTemplatePool.f_210555_.fieldOf("start_pool").forGetter(struc -> struc.startPool),
                            ResourceLocation.f_135803_.optionalFieldOf("start_jigsaw_name").forGetter(struc -> struc.startJigsawName),
                            Codec.intRange(0, 30).fieldOf("size").forGetter(struc -> struc.size),
                            HeightProvider.f_161970_.fieldOf("start_height").forGetter(struc -> struc.startHeight),
                            Heightmap.Types.f_64274_.optionalFieldOf("project_start_to_heightmap").forGetter(struc -> struc.projectStartToHeightmap),
                            Codec.intRange(1, 128).fieldOf("max_distance_from_center").forGetter(struc -> struc.maxDistanceFromCenter))
                    .apply(instance, SkyStructure::new))
            .codec();

    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    private final int size;
    private final HeightProvider startHeight;
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;

    /**
     * Stores the values without checks; only values read through CODEC are range-limited.
     */
    public SkyStructure(StructureSettings config, Holder<StructureTemplatePool> startPool,
                              Optional<ResourceLocation> startJigsawName, int size, HeightProvider startHeight,
                              Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter) {
        super(config);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.size = size;
        this.startHeight = startHeight;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
    }
    // Only allow generation where the terrain at the chunk corner is below height 150.
    private static boolean extraSpawningChecks(Structure.GenerationContext context) {
        ChunkPos chunkpos = context.f_226628_();

        // The test is strict, so a height of 149 passes and exactly 150 rejects the chunk. The
        // height is read at the same chunkpos column that m_214086_ later uses for x and z.
        return context.f_226622_()
                .m_223235_(chunkpos.m_45604_(), chunkpos.m_45605_(),
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, context.f_226629_(), context.f_226624_()) < 150;
    }
    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {

        // A rejected chunk returns empty before the start height is computed or any jigsaw
        // placement is attempted.
        if(!extraSpawningChecks(context)){
            return Optional.empty();
        }
        int startY = this.startHeight.m_213859_(context.f_226626_(), new WorldGenerationContext(context.f_226622_(), context.f_226629_()));
        ChunkPos chunkPos = context.f_226628_();
        // The y comes only from startHeight; the height read by the check above does not place the
        // start.
        BlockPos blockPos = new BlockPos(chunkPos.m_45604_(), startY, chunkPos.m_45605_());

        // The stored pool, optional jigsaw name, size, optional heightmap and distance limit are
        // passed through unchanged. The start position built above is passed as well.
        Optional<Structure.GenerationStub> structurePiecesGenerator =
                JigsawPlacement.m_227238_(context,this.startPool,this.startJigsawName,this.size,blockPos,false,
                        this.projectStartToHeightmap, this.maxDistanceFromCenter);

        if(structurePiecesGenerator.isPresent()){
            return structurePiecesGenerator;
        }

        // Reached when the jigsaw placer produced no stub, so the chunk gets no structure.
        return Optional.empty();
    }

    @Override
    public StructureType<?> m_213658_() {
        // Returns the entry registered in ModStructures, so that register must already have run on
        // the bus before this is called.
        return ModStructures.SKY_STRUCTURES.get();
    }
}
