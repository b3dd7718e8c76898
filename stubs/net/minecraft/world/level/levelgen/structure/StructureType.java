// Stand-in for Minecraft's StructureType: names the codec a structure is decoded with.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
