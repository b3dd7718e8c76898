/*
 * Client particle for the mod's lode type. The Provider is built with one SpriteSet and turns each
 * spawn request into a LodeParticle at the requested position and speeds, sharing that one set
 * with every particle it makes. Each particle renders on the opaque particle sheet.
 */
package com.zenrivo.the_between.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The particle a linked portal gives off: it moves at the speed it is given, with a sprite from
 * its set.
 */
public class LodeParticle extends TextureSheetParticle {
    protected LodeParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z);
        // The three speeds are kept exactly as passed, with nothing random added here.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        this.m_108335_(sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new LodeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
