// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;

    public StructurePlaceSettings m_74379_(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * This stub ignores the mirror and any processor, where the game keeps both.
     */
    public StructurePlaceSettings m_74377_(Mirror mirror) { return this; }

    public StructurePlaceSettings m_74383_(StructureProcessor processor) { return this; }

    public Rotation m_74404_() { return rotation; }
}
