// Stand-in for Forge's BuildCreativeModeTabContentsEvent: one tab's entries, open to additions.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.MutableHashedLinkedMap;

public record BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> getTabKey, MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> getEntries) {}
