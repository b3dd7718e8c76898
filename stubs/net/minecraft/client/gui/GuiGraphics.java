// Stand-in for Minecraft's GuiGraphics: draws nothing, keeps the shader alpha of each sprite blit.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class GuiGraphics {
    public final List<Float> blits = new ArrayList<>();

    /**
     * This draws nothing and records only the alpha.
     */
    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) { blits.add(RenderSystem.getShaderColor()[3]); }
}
