// Stand-in for Minecraft's GuiGraphics: draws nothing.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class GuiGraphics {
    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {}
}
