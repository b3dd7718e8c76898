// Stand-in for Minecraft's StructureTemplate: an empty template, as the game has for a missing one.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplate {
}
