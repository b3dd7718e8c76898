/*
 * Drives a full-screen linked-portal overlay on the client. The tick handler raises or lowers the
 * shared alpha in PortalOverlayState once per tick, and the render handler draws the portal sprite
 * over the screen at that alpha. Fading out is four times faster than fading in.
 */
package com.zenrivo.the_between.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.zenrivo.the_between.TheBetween;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class PortalOverlayEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in two phases; acting only on END changes alpha once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();

        // With no player, alpha is left unchanged rather than faded.
        if (mc.f_91074_ == null)
            return;

        // Fades in by 0.01 per tick only while the flag is set and the player's feet block is
        // still a linked portal. From 0 that takes 100 ticks to reach 1, where it holds.
        if (PortalOverlayState.inPortal && mc.f_91074_.m_146900_().m_60713_(TheBetween.LINKED_PORTAL.get())) {
            PortalOverlayState.alpha = Math.min(1f, PortalOverlayState.alpha + 0.01f);
            return;
        }
        // Otherwise alpha drops 0.04 per tick, so from 1 it reaches 0 in 25 ticks; the clamp stops
        // it going negative, e.g. 0.02 - 0.04 becomes 0.
        PortalOverlayState.alpha -= 0.04f;
        if (PortalOverlayState.alpha <= 0f) {
            PortalOverlayState.alpha = 0f;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (PortalOverlayState.alpha <= 0f) return;
        // Draws once a frame, after the vanilla portal layer.
        if (event.getOverlay() != VanillaGuiOverlay.PORTAL.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics guiGraphics = event.getGuiGraphics();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The sprite is tinted by alpha; colour and blending are reset afterwards so later
        // overlays are not drawn translucent.
        RenderSystem.setShaderColor(1f, 1f, 1f, PortalOverlayState.alpha);

        // Looks up the sprite for the linked portal's default state and stretches it over the full
        // window size.
        TextureAtlasSprite sprite = mc.m_91289_().m_110907_().m_110882_(TheBetween.LINKED_PORTAL.get().m_49966_());
        guiGraphics.m_280159_(0, 0, -90, event.getWindow().m_85445_(), event.getWindow().m_85446_(), sprite);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
