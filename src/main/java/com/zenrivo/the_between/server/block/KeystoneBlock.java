/*
 * Defines the keystone frame block, which carries a LIT flag and a KeystoneEngravings value.
 * Striking it with a TieredItem cycles its engraving. When level.f_46443_ is false, it first tears
 * down any portal the block belongs to by running KeystonePortalShape detection on each of the
 * three axes. It then writes the new state, plays particles and a sound, and asks every axis that
 * still detects a frame to form a portal under the new corner key. Breaking the block through
 * m_5707_ runs the same teardown, so the saved portal registration and the interior blocks are
 * removed along with the frame.
 */
package com.zenrivo.the_between.server.block;

import com.zenrivo.the_between.server.registry.TheBetweenSoundEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class KeystoneBlock extends Block {
    /**
     * Set to true or false on each corner by KeystonePortalShape when a portal activates or
     * deactivates, and forced false here when an engraving change clears a registered portal.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    /**
     * Read at the four frame corners by KeystonePortalShape to build the portal key, so changing
     * any corner's engraving changes the key.
     */
    public static final EnumProperty<KeystoneEngravings> ENGRAVING = EnumProperty.m_61587_("engraving", KeystoneEngravings.class);

    public KeystoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new keystone starts unlit with engraving NONE, the value KeystonePortalShape also
        // reports for a corner that is not a keystone.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false).m_61124_(ENGRAVING, KeystoneEngravings.NONE));
    }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /**
     * Any item that is not a TieredItem returns PASS at once. Otherwise, all world changes happen
     * only when f_46443_ is false.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(player.m_21120_(hand).m_41720_() instanceof TieredItem)) {
            return InteractionResult.PASS;
        }
        // Captured from the old state and written back below, so the block stays lit unless a
        // registered portal was actually cleared.
        boolean lit = state.m_61143_(LIT);

        if (!level.f_46443_) {
            // Tear down any portal this keystone currently belongs to before changing its engraving
            for (Direction.Axis axis : Direction.Axis.values()) {
                // The key must be computed while the old engraving is still in place, because it
                // is rebuilt from the corner engravings and has to match the key the portal was
                // registered under.
                KeystonePortalShape shape = new KeystonePortalShape(level, pos, axis);
                if (shape.detect()) {
                    String key = shape.getPortalKeyFromCorners();

                    // On a ServerLevel, findRegisteredPos falls back to the computed teleport
                    // position and so never returns null; clear therefore runs for every axis that
                    // detects a frame.
                    GlobalPos reg = shape.findRegisteredPos();
                    if (reg != null) {
                        shape.clear(key, reg);
                        // clear already unlit this block in the world, but `state` is the stale
                        // copy from before, so without this the write below would set LIT back to
                        // true.
                        lit = false;
                    }
                }
            }

            // Example: FIRE becomes WATER, and WIND wraps round to NONE, giving a cycle of five.
            KeystoneEngravings next = switch (state.m_61143_(ENGRAVING)) {
                case NONE -> KeystoneEngravings.FIRE;
                case FIRE -> KeystoneEngravings.WATER;
                case WATER -> KeystoneEngravings.EARTH;
                case EARTH -> KeystoneEngravings.WIND;
                case WIND -> KeystoneEngravings.NONE;
            };

            // Both properties are applied to the pre-teardown `state`, so the local `lit` decides
            // the final LIT value.
            level.m_7731_(pos, state.m_61124_(ENGRAVING, next).m_61124_(LIT, lit), 3);
            if (level instanceof ServerLevel serverLevel) {
                // Spawns 40 particles at the block centre with a spread of 0.3 on each axis and
                // zero speed.
                serverLevel.m_8767_(ParticleTypes.f_123808_, pos.m_252807_().f_82479_, pos.m_252807_().f_82480_, pos.m_252807_().f_82481_, 40, 0.3, 0.3, 0.3, 0);
            }
            level.m_5594_(null, pos, TheBetweenSoundEvents.KEYSTONE_ENGRAVE.get(), SoundSource.BLOCKS, 1, 1);

            // Re-form the portal with the new key once every corner is engraved
            for (Direction.Axis axis : Direction.Axis.values()) {
                // Detection runs again on the updated block; form registers the key and activates
                // the portal only while at most two entries share it.
                KeystonePortalShape shape = new KeystonePortalShape(level, pos, axis);

                if (shape.detect()) {
                    String newKey = shape.getPortalKeyFromCorners();

                    // A key whose text contains "none" anywhere is not formed.
                    if (!newKey.contains("none")) {
                        shape.form(newKey);
                    }
                }
            }
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Performs the same teardown as the engraving path, without writing this block's state, and
     * then delegates to super.
     */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            for (Direction.Axis axis : Direction.Axis.values()) {
                KeystonePortalShape shape = new KeystonePortalShape(level, pos, axis);

                if (shape.detect()) {
                    String key = shape.getPortalKeyFromCorners();
                    GlobalPos reg = shape.findRegisteredPos();
                    if (reg != null) {
                        shape.clear(key, reg);
                    }
                }
            }
        }

        super.m_5707_(level, pos, state, player);
    }

    /**
     * Both properties must be registered here for the constructor's default state to carry them.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT, ENGRAVING);
    }
}
