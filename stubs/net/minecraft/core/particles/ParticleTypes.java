// Stand-in for Minecraft's ParticleTypes: the vanilla particle the keystone shows.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123808_ = new SimpleParticleType(false);
}
