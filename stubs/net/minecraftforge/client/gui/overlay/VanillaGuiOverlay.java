// Stand-in for Forge's VanillaGuiOverlay: some vanilla gui layers in drawing order.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    VIGNETTE, PORTAL, HOTBAR, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay();

    public NamedGuiOverlay type() { return type; }
}
