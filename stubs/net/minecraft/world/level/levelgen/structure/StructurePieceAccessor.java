// Stand-in for Minecraft's StructurePieceAccessor: where a structure's pieces are added.
package net.minecraft.world.level.levelgen.structure;

public interface StructurePieceAccessor {
    void m_142679_(StructurePiece piece);
}
