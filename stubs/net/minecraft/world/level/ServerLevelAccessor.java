// Stand-in for Minecraft's ServerLevelAccessor: a type only.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}
