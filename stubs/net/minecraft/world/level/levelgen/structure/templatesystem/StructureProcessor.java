// Stand-in for Minecraft's StructureProcessor: a type only.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public abstract class StructureProcessor {
}
