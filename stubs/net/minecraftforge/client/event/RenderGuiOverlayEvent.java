// Stand-in for Forge's RenderGuiOverlayEvent: posted after the gui overlay is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;

public class RenderGuiOverlayEvent {
    public record Post(Window getWindow, GuiGraphics getGuiGraphics) {}
}
