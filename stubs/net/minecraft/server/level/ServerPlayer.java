// Stand-in for Minecraft's ServerPlayer: a player on the server, and the block actions a player takes.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }

    public void m_8999_(ServerLevel destination, double x, double y, double z, float yRot, float xRot) {
        if (destination != level) changeLevel(destination);
        m_7678_(x, y, z, yRot, xRot);
    }

    public InteractionResult useBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Passes a null hit result, where the game always gives the hit on the clicked block.
        return state.m_60734_().m_6227_(state, level, pos, this, InteractionHand.MAIN_HAND, null);
    }

    public void breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        state.m_60734_().m_5707_(level, pos, state, this);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
}
