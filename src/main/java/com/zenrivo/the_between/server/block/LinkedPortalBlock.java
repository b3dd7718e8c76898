/*
 * Defines the portal block placed inside keystone frames, backed by a LinkedPortalBlockEntity.
 * AXIS selects one of three thin slab shapes, and UNSTABLE, true by default, blocks teleporting
 * and thins out the ambient effects. When m_7892_ receives an entity that passes its checks and
 * the block is not UNSTABLE, the call is handed to the block entity's tryBeginTeleport; the block
 * entity's tick runs only when f_46443_ is false. A neighbour change keeps the block if that
 * neighbour is a portal or a frame is still detected here; otherwise the portal is unregistered
 * and the block becomes Blocks.f_50016_. Replacing the block with a different one also unregisters
 * it.
 */
package com.zenrivo.the_between.server.block;

import com.zenrivo.the_between.TheBetween;
import com.zenrivo.the_between.server.block.entity.LinkedPortalBlockEntity;
import com.zenrivo.the_between.server.registry.TheBetweenSoundEvents;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LinkedPortalBlock extends BaseEntityBlock {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;
    /**
     * When true, it stops teleporting, silences the ambient sound and lowers the particle chance
     * from 1 in 4 to 1 in 100.
     */
    public static final BooleanProperty UNSTABLE = BooleanProperty.m_61465_("unstable");

    /**
     * Each shape is a 4-pixel slab spanning 6 to 10 on one axis: z for X, y for Y and x for Z.
     */
    protected static final VoxelShape X_AXIS_AABB = Block.m_49796_(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
    protected static final VoxelShape Y_AXIS_AABB = Block.m_49796_(0.0, 6.0, 0.0, 16.0, 10.0, 16.0);
    protected static final VoxelShape Z_AXIS_AABB = Block.m_49796_(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);

    public LinkedPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // KeystonePortalShape.activate sets only AXIS, so the blocks it places start with UNSTABLE
        // true.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AXIS, Direction.Axis.X).m_61124_(UNSTABLE, true));
    }

    /**
     * Works only when f_46443_ is false and entity.m_6072_() is true; a missing block entity is
     * skipped by the instanceof check.
     */
    @Override
    public void m_7892_(BlockState blockState, Level level, BlockPos blockPos, Entity entity) {
        if (!level.f_46443_ && entity.m_6072_()) {
            if (blockState.m_61143_(UNSTABLE)) {
                return;
            }

            BlockEntity blockEntity = level.m_7702_(blockPos);
            if (blockEntity instanceof LinkedPortalBlockEntity be) {
                be.tryBeginTeleport(entity);
            }

        }
    }

    /**
     * Returns no ticker when f_46443_ is true, so tick() runs only on the other side.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
        return level.f_46443_ ? null : (lvl, blockPos, state, blockEntity) -> {
            if (blockEntity instanceof LinkedPortalBlockEntity be) {
                be.tick();
            }
        };
    }

    /**
     * The ambient sound plays on about 1 call in 100 for a stable block, with a pitch between 0.8
     * and 1.2.
     */
    @Override
    public void m_214162_(BlockState blockState, Level level, BlockPos blockPos, RandomSource randomSource) {
        if (randomSource.m_188503_(100) == 0 && !blockState.m_61143_(UNSTABLE)) {
            level.m_7785_(blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 0.5, blockPos.m_123343_() + 0.5, TheBetweenSoundEvents.LINKED_PORTAL_AMBIENT.get(), SoundSource.BLOCKS, 0.5F, randomSource.m_188501_() * 0.4F + 0.8F, false);
        }


        // Because && binds tighter than ||, this reads as (1 in 4 and stable) or (1 in 100 and
        // unstable); the second random draw happens only when the first clause is false.
        if (randomSource.m_188503_(4) == 0 && !blockState.m_61143_(UNSTABLE) || randomSource.m_188503_(100) == 0 && blockState.m_61143_(UNSTABLE)) {
            double x = blockPos.m_123341_() + randomSource.m_188500_();
            double y = blockPos.m_123342_() + randomSource.m_188500_();
            double z = blockPos.m_123343_() + randomSource.m_188500_();
            double xSpeed = randomSource.m_188583_() * 0.01;
            double ySpeed = randomSource.m_188501_() * 0.01;
            double zSpeed = randomSource.m_188583_() * 0.01;
            // The checks are tried in order, so a lone portal block with no portal neighbours
            // takes the first branch.
            float directionalSpeed = 5.0F;
            // Push particles out along the axis where no neighbouring portal block continues the plane
            if (!level.m_8055_(blockPos.m_122024_()).m_60713_(this) && !level.m_8055_(blockPos.m_122029_()).m_60713_(this)) {
                xSpeed *= directionalSpeed;
            } else if (!level.m_8055_(blockPos.m_7494_()).m_60713_(this) && !level.m_8055_(blockPos.m_7495_()).m_60713_(this)) {
                ySpeed *= directionalSpeed;
            } else {
                zSpeed *= directionalSpeed;
            }
            level.m_7106_(TheBetween.LODE.get(), x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }

    /**
     * Does nothing when the level is not a ServerLevel. Otherwise it keeps the block when the
     * changed neighbour is a portal or any axis still detects a frame from here.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        if (level instanceof ServerLevel server) {
            if (facingState.m_60713_(TheBetween.LINKED_PORTAL.get())) return state;

            for (Direction.Axis testAxis : Direction.Axis.values()) {
                KeystonePortalShape shape = new KeystonePortalShape(server, currentPos, testAxis);
                if (shape.detect()) return state;
            }

            BlockEntity be = server.m_7702_(currentPos);
            if (be instanceof LinkedPortalBlockEntity portal) {
                // Unlighting is tried only when tryUnregister reports true, and it stops after the
                // first axis that detects a frame.
                if (portal.tryUnregister(server)) {
                    for (Direction.Axis testAxis : Direction.Axis.values()) {
                        KeystonePortalShape shape = new KeystonePortalShape(server, currentPos, testAxis);
                        if (shape.detect()) {
                            shape.lightCorners(false);
                            break;
                        }
                    }
                }
            }
            // Returning Blocks.f_50016_'s default state replaces this portal block.
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    @Override public RenderShape m_7514_(BlockState blockState) {
        return RenderShape.MODEL;
    }

    /**
     * X is handled by the default branch.
     */
    @Override
    public VoxelShape m_5940_(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext) {
        return switch (blockState.m_61143_(AXIS)) {
            default -> X_AXIS_AABB;
            case Y -> Y_AXIS_AABB;
            case Z -> Z_AXIS_AABB;
        };
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return ItemStack.f_41583_;
    }

    /**
     * Quarter turns swap X and Z and leave Y unchanged; any other rotation returns the state as it
     * is.
     */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        switch (rotation) {
            case COUNTERCLOCKWISE_90:
            case CLOCKWISE_90:
                return switch (state.m_61143_(AXIS)) {
                    default -> state.m_61124_(AXIS, Direction.Axis.Y);
                    case Z -> state.m_61124_(AXIS, Direction.Axis.X);
                    case X -> state.m_61124_(AXIS, Direction.Axis.Z);
                };
            default:
                return state;
        }
    }

    /**
     * Unregisters only when the block type changes, so a state-only change such as toggling
     * UNSTABLE keeps the registration. This happens before super, while the block entity is read
     * at pos.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!level.f_46443_ && state.m_60734_() != newState.m_60734_() && level instanceof ServerLevel server) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof LinkedPortalBlockEntity portal) {
                portal.tryUnregister(server);
            }
        }

        super.m_6810_(state, level, pos, newState, isMoving);
    }

    /**
     * Both properties must be registered here for the constructor's default state and activate's
     * AXIS value to apply.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS, UNSTABLE);
    }

    /**
     * Every portal block gets a new block entity, which KeystonePortalShape.activate then fills
     * with the key, position and corners.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new LinkedPortalBlockEntity(blockPos, blockState);
    }

}
