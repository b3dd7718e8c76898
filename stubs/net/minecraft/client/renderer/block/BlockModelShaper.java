// Stand-in for Minecraft's BlockModelShaper: every block's particle sprite is a blank one.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    /**
     * This always gives a new blank sprite.
     */
    public TextureAtlasSprite m_110882_(BlockState state) { return new TextureAtlasSprite(); }
}
