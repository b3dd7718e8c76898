// Stand-in for Minecraft's BlockBehaviour: a block's default behaviour and its build properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        return state;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Empty here; the game's default is a full cube for a block with collision.
        return new VoxelShape();
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_60734_() != newState.m_60734_()) level.removeBlockEntity(pos);
    }

    /**
     * Every setting is ignored and returns the same builder, so colour, strength, light, sound and
     * push reaction take no effect.
     */
    public static class Properties {
        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { return this; }

        public Properties m_60999_() { return this; }

        public Properties m_60913_(float destroyTime, float resistance) { return this; }

        public Properties m_60978_(float strength) { return this; }

        public Properties m_60953_(ToIntFunction<BlockState> lightLevel) { return this; }

        public Properties m_60918_(SoundType sound) { return this; }

        public Properties m_280658_(NoteBlockInstrument instrument) { return this; }

        public Properties m_60910_() { return this; }

        public Properties m_60977_() { return this; }

        public Properties m_278166_(PushReaction reaction) { return this; }
    }
}
