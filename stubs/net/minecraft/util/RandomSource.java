// Stand-in for Minecraft's RandomSource, over java.util.Random.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.WorldgenRandom;

public interface RandomSource {
    static RandomSource create(long seed) { return new WorldgenRandom(seed); }

    int m_188503_(int bound);

    int m_216339_(int origin, int bound);

    double m_188500_();

    float m_188501_();

    double m_188583_();
}
