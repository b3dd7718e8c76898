// Stand-in for Minecraft's StructureTemplateManager: the templates are editor-built scenes not shipped here, so any id gives an empty one.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    /**
     * Each call returns a fresh template, whereas the game caches one per id.
     */
    public StructureTemplate getOrCreate(ResourceLocation id) { return new StructureTemplate(); }
}
