// Stand-in for Forge's NamedGuiOverlay: one gui overlay layer.
package net.minecraftforge.client.gui.overlay;

public final class NamedGuiOverlay {}
