// Stand-in for Minecraft's Direction: the six unit steps and their axes.
package net.minecraft.core;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int dx;
    final int dy;
    final int dz;

    Direction(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public Direction m_122424_() { return values()[ordinal() ^ 1]; }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        public boolean m_122478_() { return this == Y; }

        @Override
        public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
    }
}
