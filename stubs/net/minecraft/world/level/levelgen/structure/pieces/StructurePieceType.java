// Stand-in for Minecraft's StructurePieceType: reads a saved piece back; the registry finds it by the tag's id.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

@FunctionalInterface
public interface StructurePieceType {
    StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag);

    static StructurePiece loadPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        // The game lowercases the id and skips a piece whose id is unknown or whose load throws;
        // this stub does neither.
        return Registry.of(Registries.f_256786_).get(new ResourceLocation(tag.m_128461_("id"))).load(context, tag);
    }

    @FunctionalInterface
    interface StructureTemplateType extends StructurePieceType {
        StructurePiece load(StructureTemplateManager manager, CompoundTag tag);

        @Override
        default StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag) {
            return load(context.structureTemplateManager(), tag);
        }
    }
}
