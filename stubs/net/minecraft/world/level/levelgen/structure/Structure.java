// Stand-in for Minecraft's Structure: its settings codec, and generation in one chunk.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected Structure(StructureSettings settings) {}

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        // Each field is read as a plain string or raw JSON and all four must be present; the game
        // decodes typed values and lets terrain_adaptation be left out.
        return new RecordCodecBuilder<>(json -> new StructureSettings(json.get("biomes").getAsString(), json.get("step").getAsString(), json.get("terrain_adaptation").getAsString(), json.getAsJsonObject("spawn_overrides")));
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    // The pieces this structure places in a chunk, none where it finds no generation point.
    public List<StructurePiece> generate(ChunkGenerator generator, StructureTemplateManager manager, long seed, ChunkPos chunkPos) {
        WorldgenRandom random = new WorldgenRandom(seed ^ chunkPos.x() * 341873128712L ^ chunkPos.z() * 132897987541L);
        GenerationContext context = new GenerationContext(generator, new RandomState(), manager, random, chunkPos, new LevelHeightAccessor() {});
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        // No biome check is made at the generation point, which the game does before keeping it.
        m_214086_(context).ifPresent(stub -> stub.generator().accept(builder));
        return builder.pieces;
    }

    public record StructureSettings(String biomes, String step, String terrainAdaptation, JsonObject spawnOverrides) {}

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {}

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, StructureTemplateManager f_226625_, WorldgenRandom f_226626_, ChunkPos f_226628_, LevelHeightAccessor f_226629_) {}
}
