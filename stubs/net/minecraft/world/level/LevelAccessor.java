// Stand-in for Minecraft's LevelAccessor: a type only.
package net.minecraft.world.level;

public interface LevelAccessor {
}
