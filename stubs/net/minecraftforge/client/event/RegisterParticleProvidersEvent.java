// Stand-in for Forge's RegisterParticleProvidersEvent: hands particle providers to the client.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class RegisterParticleProvidersEvent {
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        // Here each sprite request makes a new sprite, where the game hands out sprites from its
        // atlas.
        Minecraft.m_91087_().particleProviders.put(type, registration.create(random -> new TextureAtlasSprite()));
    }
}
