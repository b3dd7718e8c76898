// Stand-in for Minecraft's Particle: its speed, and the random its sprite is picked with.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final RandomSource random = RandomSource.create(System.nanoTime());
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;

    /**
     * The position is ignored here, unlike Minecraft.
     */
    protected Particle(ClientLevel level, double x, double y, double z) {}

    public abstract ParticleRenderType m_7556_();
}
