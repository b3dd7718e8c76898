/*
 * Turns a pool name into one structure piece: addPieces picks a random template for that pool and
 * adds a single Piece at the given position and rotation. Piece places its template with that
 * rotation, no mirroring and a BlockIgnoreProcessor. It saves the rotation by enum name so the tag
 * constructor can rebuild the same settings, and data markers in the templates place nothing.
 */
package com.zenrivo.the_between.server.level.structures;

import com.zenrivo.the_between.TheBetween;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePieceAccessor;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class BetweenPortalGenerator {

    public static void addPieces(StructureTemplateManager manager, BlockPos pos, Rotation rotation, StructurePieceAccessor holder, RandomSource random, String poolType) {
        ResourceLocation template = getTemplate(random, poolType);
        holder.m_142679_(new Piece(manager, template, pos, rotation));
    }

    public static class Piece extends TemplateStructurePiece {

        public static final String ROTATION_KEY = "Rotation";

        public Piece(StructureTemplateManager manager, ResourceLocation template, BlockPos pos, Rotation rotation) {
            super(TheBetween.BETWEEN_PORTAL.get(), 0, manager, template, template.toString(), makeSettings(rotation), pos);
        }

        public Piece(StructureTemplateManager manager, CompoundTag tag) {
            // Rebuilds the settings from the Rotation name written by the save method; a tag
            // holding an unknown name makes Rotation.valueOf throw.
            super(TheBetween.BETWEEN_PORTAL.get(), tag, manager, id -> makeSettings(Rotation.valueOf(tag.m_128461_(ROTATION_KEY))));
        }

        private static StructurePlaceSettings makeSettings(Rotation rotation) {
            return new StructurePlaceSettings().m_74379_(rotation).m_74377_(Mirror.NONE).m_74383_(BlockIgnoreProcessor.f_74046_);
        }

        @Override
        protected void m_183620_(StructurePieceSerializationContext ctx, CompoundTag tag) {
            super.m_183620_(ctx, tag);
            // Stored by enum name to match the Rotation.valueOf call in the tag constructor.
            tag.m_128359_(ROTATION_KEY, this.f_73657_.m_74404_().name());
        }

        @Override
        protected void m_213704_(String marker, BlockPos blockPos, ServerLevelAccessor serverLevelAccessor, RandomSource randomSource, BoundingBox boundingBox) {}
    }

    /**
     * The numeric suffix comes from the random source with bound 5 for end, 4 for nether and 3
     * otherwise; any other pool name, overworld included, uses overworld templates. Example: pool
     * "nether" with a draw of 2 gives the_between:between_portal/portal_nether_2.
     */
    private static ResourceLocation getTemplate(RandomSource random, String poolType) {
        return switch (poolType) {
            case "end" -> new ResourceLocation("the_between", "between_portal/portal_end_" + random.m_188503_(5));
            case "nether" -> new ResourceLocation("the_between", "between_portal/portal_nether_" + random.m_188503_(4));
            default -> new ResourceLocation("the_between", "between_portal/portal_overworld_" + random.m_188503_(3));
        };
    }
}
