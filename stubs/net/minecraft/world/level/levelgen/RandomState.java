// Stand-in for Minecraft's RandomState: a type only.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
