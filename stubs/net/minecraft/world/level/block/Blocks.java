// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Both are plain Blocks here, not the game's air and liquid block classes.
     */
    public static final Block f_50016_ = register("air");
    public static final Block f_49991_ = register("lava");

    private static Block register(String id) {
        return Registry.of(ForgeRegistries.BLOCKS.getRegistryKey()).register(new ResourceLocation(id), new Block(BlockBehaviour.Properties.m_284310_()));
    }
}
