/*
 * Tests the between portal structures. The mod's structure data is loaded, and each structure is
 * generated in chunk (2, -3) of a world whose columns are lava up to a chosen top with air above.
 * The tests check the single piece placed, its height and template, or that nothing is placed. A
 * second test saves a piece to a tag and reads it back through the registered piece type. All
 * tests share one template manager and one serialization context.
 */
package com.zenrivo.the_between;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.zenrivo.the_between.server.level.structures.BetweenPortalGenerator;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StructureGenTest {
    private static final StructureTemplateManager TEMPLATES = new StructureTemplateManager();
    private static final StructurePieceSerializationContext CONTEXT = new StructurePieceSerializationContext(TEMPLATES);

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    /** The saved pieces a structure places in chunk (2, -3) of a world of lava up to y = top, air above. */
    private static List<CompoundTag> generate(Structure structure, int top, long seed) {
        BlockState[] column = new BlockState[140];
        Arrays.fill(column, Blocks.f_50016_.m_49966_());
        // Arrays.fill's end index is exclusive, hence top + 1: with a top of 63, indexes 0 to 63
        // are lava and 64 to 139 are air.
        Arrays.fill(column, 0, top + 1, Blocks.f_49991_.m_49966_());
        return structure.generate(new ChunkGenerator(0, column), TEMPLATES, seed, new ChunkPos(2, -3)).stream().map(piece -> piece.createTag(CONTEXT)).toList();
    }

    private static void assertOnePiece(List<CompoundTag> pieces, int y, String templates) {
        assertEquals(1, pieces.size());
        // Chunk (2, -3) starts at block x 32, z -48, so (40, y, -40) is eight blocks in on each
        // axis.
        assertEquals(new BlockPos(40, y, -40), BlockPos.m_122022_(pieces.get(0).m_128454_("TP")));
        // templates is a regex fragment, so "overworld_[0-2]" accepts portal_overworld_0 to
        // portal_overworld_2.
        assertTrue(pieces.get(0).m_128461_("Template").matches("the_between:between_portal/portal_" + templates), pieces.get(0).m_128461_("Template"));
    }

    @Test
    void eachPoolsDataDecodesAndGeneratesWhereItsRulesAllow() throws IOException {
        Map<ResourceLocation, Structure> structures = RegistryDataLoader.loadStructures(TheBetween.MODID);
        assertEquals(3, structures.size());

        Structure overworld = structures.get(new ResourceLocation("the_between:between_portal_overworld"));
        // In the overworld, a lava top of 63 places the piece at y 62.
        assertOnePiece(generate(overworld, 63, 1), 62, "overworld_[0-2]");

        Structure nether = structures.get(new ResourceLocation("the_between:between_portal_nether"));
        assertOnePiece(generate(nether, 20, 1), 20, "nether_[0-3]");
        // In the nether, a top of 20 places a piece at y 20, while a top of 19 places nothing.
        assertTrue(generate(nether, 19, 1).isEmpty());

        Structure end = structures.get(new ResourceLocation("the_between:between_portal_end"));
        // Each of seeds 0 to 19 must give one end piece at some y from 30 to 69 over lava up to
        // 49, while a top of 50 places nothing.
        for (long seed = 0; seed < 20; seed++) {
            List<CompoundTag> pieces = generate(end, 49, seed);
            int y = BlockPos.m_122022_(pieces.get(0).m_128454_("TP")).m_123342_();
            assertTrue(y >= 30 && y < 70, "y " + y);
            assertOnePiece(pieces, y, "end_[0-4]");
        }
        assertTrue(generate(end, 50, 1).isEmpty());

        // A structure decoded from JSON with pool "sky", which is none of the three loaded pools,
        // generates nothing instead of failing.
        Structure unknown = TheBetween.BETWEEN_PORTAL_STRUCTURE.get().codec().parse(JsonParser.parseString("{\"biomes\": \"#minecraft:is_overworld\", \"step\": \"surface_structures\", \"terrain_adaptation\": \"none\", \"spawn_overrides\": {}, \"pool\": \"sky\"}"));
        assertTrue(generate(unknown, 63, 1).isEmpty());
    }

    @Test
    void savedPiecesReadBackThroughTheRegisteredPieceType() {
        CompoundTag saved = new BetweenPortalGenerator.Piece(TEMPLATES, new ResourceLocation("the_between:between_portal/portal_end_3"), new BlockPos(5, 40, -7), Rotation.CLOCKWISE_90).createTag(CONTEXT);
        // The rotation is stored under "Rotation" by its enum name.
        assertEquals("CLOCKWISE_90", saved.m_128461_("Rotation"));
        assertInstanceOf(BetweenPortalGenerator.Piece.class, StructurePieceType.loadPiece(CONTEXT, saved));
        // Loading the tag and saving it again gives an equal tag.
        assertEquals(saved, StructurePieceType.loadPiece(CONTEXT, saved).createTag(CONTEXT));

        saved.remove(BetweenPortalGenerator.Piece.ROTATION_KEY);
        // With the rotation entry removed, loading throws IllegalArgumentException instead of
        // falling back to a default.
        assertThrows(IllegalArgumentException.class, () -> StructurePieceType.loadPiece(CONTEXT, saved));
    }
}
