// Stand-in for Minecraft's TemplateStructurePiece: a piece placed from a template at a position.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class TemplateStructurePiece extends StructurePiece {
    protected final String templateName;
    protected final StructureTemplate template;
    protected final StructurePlaceSettings f_73657_;
    protected final BlockPos templatePosition;

    /**
     * genDepth is ignored here; the game's piece keeps it and works out its box from the template.
     */
    public TemplateStructurePiece(StructurePieceType type, int genDepth, StructureTemplateManager manager, ResourceLocation location, String templateName, StructurePlaceSettings settings, BlockPos pos) {
        super(type);
        this.templateName = templateName;
        this.template = manager.getOrCreate(location);
        this.f_73657_ = settings;
        this.templatePosition = pos;
    }

    public TemplateStructurePiece(StructurePieceType type, CompoundTag tag, StructureTemplateManager manager, Function<ResourceLocation, StructurePlaceSettings> settings) {
        super(type);
        this.templateName = tag.m_128461_("Template");
        // Reads the position as one packed long under TP; the game's piece reads three separate
        // coordinates, so saved tags from one don't load in the other.
        this.templatePosition = BlockPos.m_122022_(tag.m_128454_("TP"));
        ResourceLocation location = new ResourceLocation(templateName);
        this.template = manager.getOrCreate(location);
        this.f_73657_ = settings.apply(location);
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128359_("Template", templateName);
        tag.m_128356_("TP", templatePosition.m_121878_());
    }

    protected abstract void m_213704_(String marker, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box);
}
