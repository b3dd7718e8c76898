// Stand-in for Forge's ForgeRegistries: the registries the mod adds to.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = registry("block");
    public static final IForgeRegistry<Item> ITEMS = registry("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = registry("block_entity_type");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = registry("particle_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = registry("sound_event");

    private static <V> IForgeRegistry<V> registry(String name) {
        ResourceKey<Registry<V>> key = ResourceKey.createRegistryKey(new ResourceLocation(name));
        // Each registry here only names its key and holds no entries, unlike Forge's.
        return () -> key;
    }
}
