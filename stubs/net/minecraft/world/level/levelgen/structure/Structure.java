// Stand-in for Minecraft's Structure (not the game): the common settings, the generation context and the stub.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public abstract class Structure {
    /** The common settings' keys, which sit among the structure's own in its map. */
    private static final List<String> SETTINGS_KEYS = List.of("biomes", "spawn_overrides", "step", "terrain_adaptation");

    /** The common settings' entries, each kept as the plain value found (biomes and mob spawns are the game's). */
    private static final MapCodec<StructureSettings> SETTINGS_CODEC = new MapCodec<>() {
        @Override
        public StructureSettings decode(Map<String, ?> map) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (String key : SETTINGS_KEYS) {
                if (map.get(key) != null) {
                    values.put(key, map.get(key));
                }
            }
            return new StructureSettings(values);
        }
    };

    private final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** settingsCodec: the settings as the first field of a structure's record codec. */
    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return SETTINGS_CODEC.forGetter(structure -> ((Structure) structure).settings);
    }

    /** findGenerationPoint: where the structure starts in the context's chunk, or empty for none. */
    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    /** type: the registered type whose codec reads this structure. */
    public abstract StructureType<?> m_213658_();

    /**
     * Host side: the common settings (biomes, spawn_overrides, step, terrain_adaptation) as the plain
     * values given; a key left out means the game's default.
     */
    public record StructureSettings(Map<String, Object> values) {
        public StructureSettings {
            values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        }
    }

    /** The accessors keep their SRG names, as the mod calls them; the host builds one per chunk. */
    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, WorldgenRandom f_226626_,
                                    ChunkPos f_226628_, LevelHeightAccessor f_226629_) {
    }

    /** Where a structure starts; the stand-in lays out no pieces. */
    public record GenerationStub(BlockPos position) {
    }
}
