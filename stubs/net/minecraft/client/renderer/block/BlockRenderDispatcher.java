// Stand-in for Minecraft's BlockRenderDispatcher.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
    /**
     * This makes a new shaper on each call.
     */
    public BlockModelShaper m_110907_() { return new BlockModelShaper(); }
}
