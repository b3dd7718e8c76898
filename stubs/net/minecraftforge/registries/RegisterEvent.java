// Stand-in for Forge's RegisterEvent: fired on the mod bus once for each registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public record RegisterEvent(ResourceKey<? extends Registry<?>> getRegistryKey) {}
