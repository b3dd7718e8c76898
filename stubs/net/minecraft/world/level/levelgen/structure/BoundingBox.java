// Stand-in for Minecraft's BoundingBox: a type only.
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {
}
