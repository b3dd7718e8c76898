// Stand-in for Minecraft's StructurePiecesBuilder: collects the pieces a structure adds.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePieceAccessor;

public class StructurePiecesBuilder implements StructurePieceAccessor {
    public final List<StructurePiece> pieces = new ArrayList<>();

    @Override
    public void m_142679_(StructurePiece piece) { pieces.add(piece); }
}
