// Stand-in for Minecraft's BlockIgnoreProcessor: the one that skips structure void.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class BlockIgnoreProcessor extends StructureProcessor {
    public static final BlockIgnoreProcessor f_74046_ = new BlockIgnoreProcessor();
}
