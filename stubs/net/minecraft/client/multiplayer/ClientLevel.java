// Stand-in for Minecraft's ClientLevel: makes particles through the client's providers and keeps them.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<Particle> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Providers are keyed by the options object, not by its particle type's id as in the game.
        ParticleProvider provider = Minecraft.m_91087_().particleProviders.get(particle);
        if (provider != null) particles.add(provider.m_6966_(particle, this, x, y, z, xSpeed, ySpeed, zSpeed));
    }
}
