// Stand-in for Minecraft's ChunkGenerator: a flat world, the same column of blocks at every x and z.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final int minY;
    private final BlockState[] column;

    public ChunkGenerator(int minY, BlockState... column) {
        this.minY = minY;
        this.column = column;
    }

    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        int i = column.length - 1;
        while (i >= 0 && column[i].m_60795_()) i--;
        // Gives the top non-air block's own y and ignores the heightmap type; the game's height is
        // one above that block.
        return minY + i;
    }

    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        return new NoiseColumn(minY, column);
    }
}
