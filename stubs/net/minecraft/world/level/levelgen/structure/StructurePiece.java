// Stand-in for Minecraft's StructurePiece: saved as a tag holding its piece type's id.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    private final StructurePieceType type;

    protected StructurePiece(StructurePieceType type) { this.type = type; }

    public CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        // Only the id is written here; the game also saves box, orientation and generation depth.
        tag.m_128359_("id", Registry.of(Registries.f_256786_).getKey(type).toString());
        m_183620_(context, tag);
        return tag;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);
}
