// Stand-in for Minecraft's client: one local player in a client level, its particle providers and creative tabs, its ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final ClientLevel level = new ClientLevel(Level.OVERWORLD);
    public LocalPlayer f_91074_ = new LocalPlayer(level);
    public final Map<Object, ParticleProvider<?>> particleProviders = new HashMap<>();
    public final Map<ResourceKey<CreativeModeTab>, MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility>> creativeTabs = new LinkedHashMap<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    public BlockRenderDispatcher m_91289_() { return new BlockRenderDispatcher(); }

    public void tick() {
        // Posts the START and END client tick events back to back; the real client runs its game
        // tick between them.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public GuiGraphics renderFrame() {
        Window window = new Window();
        GuiGraphics graphics = new GuiGraphics();
        // Only Post events are sent, with no Pre event and nothing drawn.
        for (VanillaGuiOverlay layer : VanillaGuiOverlay.values()) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, layer.type()));
        return graphics;
    }
}
