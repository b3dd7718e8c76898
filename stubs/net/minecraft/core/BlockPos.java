// Stand-in for Minecraft's BlockPos: block position arithmetic and its packing into a long.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_5484_(Direction direction, int steps) {
        // Always builds a new position, even for zero steps, where the game returns the same one.
        return new BlockPos(m_123341_() + direction.dx * steps, m_123342_() + direction.dy * steps, m_123343_() + direction.dz * steps);
    }

    public BlockPos m_121945_(Direction direction) { return m_5484_(direction, 1); }

    public BlockPos m_7494_() { return m_121945_(Direction.UP); }

    public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }

    public BlockPos m_122024_() { return m_121945_(Direction.WEST); }

    public BlockPos m_122029_() { return m_121945_(Direction.EAST); }

    public Vec3 m_252807_() { return new Vec3(m_123341_() + 0.5, m_123342_() + 0.5, m_123343_() + 0.5); }

    // 26 bits of x, 26 bits of z, 12 bits of y.
    public long m_121878_() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | (m_123342_() & 0xFFFL);
    }

    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }
}
