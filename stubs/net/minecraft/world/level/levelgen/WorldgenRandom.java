// Stand-in for Minecraft's WorldgenRandom: a RandomSource over java.util.Random.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
    private final Random random;

    /**
     * Seeded straight from a long here; the game's WorldgenRandom wraps another RandomSource.
     */
    public WorldgenRandom(long seed) { this.random = new Random(seed); }

    @Override
    public int m_188503_(int bound) { return random.nextInt(bound); }

    @Override
    public int m_216339_(int origin, int bound) { return origin + random.nextInt(bound - origin); }

    @Override
    public double m_188500_() { return random.nextDouble(); }

    @Override
    public float m_188501_() { return random.nextFloat(); }

    @Override
    public double m_188583_() { return random.nextGaussian(); }
}
