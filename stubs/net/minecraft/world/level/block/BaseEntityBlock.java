// Stand-in for Minecraft's BaseEntityBlock.
package net.minecraft.world.level.block;

/**
 * Render shape stays MODEL here; the game's BaseEntityBlock gives INVISIBLE.
 */
public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) { super(properties); }
}
