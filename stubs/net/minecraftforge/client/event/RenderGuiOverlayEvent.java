// Stand-in for Forge's RenderGuiOverlayEvent: posted after each gui overlay layer is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

public class RenderGuiOverlayEvent {
    public record Post(Window getWindow, GuiGraphics getGuiGraphics, NamedGuiOverlay getOverlay) {}
}
