// Stand-in for Minecraft's CreativeModeTabs: the keys of the tabs a client builds.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> TAB = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> f_256791_ = ResourceKey.m_135785_(TAB, new ResourceLocation("functional_blocks"));
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = ResourceKey.m_135785_(TAB, new ResourceLocation("natural_blocks"));
    /**
     * Only two tab keys exist here; the game registers many more creative tabs.
     */
    public static final List<ResourceKey<CreativeModeTab>> TABS = List.of(NATURAL_BLOCKS, f_256791_);
}
