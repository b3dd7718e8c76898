/*
 * Finds a rectangular ring of keystone blocks in one plane around a position and manages the
 * linked portal inside it. The constructor maps the axis to in-plane right and up directions.
 * detect must succeed before the corner, key, form, clear and teleport methods are used, because
 * it sets min and the interior size they read. A key joins the four corner engravings; form
 * records the teleport position under that key in KeystonePortalSavedData and activates the
 * portal, and clear removes the record and deactivates it. activate fills the interior with
 * LINKED_PORTAL blocks whose block entities get the key, registered position and corners, and
 * deactivate removes them and unlights the corners.
 */
package com.zenrivo.the_between.server.block;

import com.zenrivo.the_between.TheBetween;
import com.zenrivo.the_between.server.KeystonePortalSavedData;
import com.zenrivo.the_between.server.block.entity.LinkedPortalBlockEntity;
import com.zenrivo.the_between.server.registry.TheBetweenSoundEvents;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class KeystonePortalShape {
    private final Level level;
    private final BlockPos origin;
    /**
     * Together with up, this spans the frame's plane; the axis given to the constructor is the
     * plane's normal, for example X gives the plane of SOUTH and UP.
     */
    private final Direction right;
    private final Direction up;
    private final Direction.Axis axis;

    /**
     * These are set only by a detect call that passes the size check; before that, min is null and
     * both sizes are 0. min is the bottom-left frame corner.
     */
    private int interiorWidth;
    private int interiorHeight;
    private BlockPos min;

    public KeystonePortalShape(Level level, BlockPos origin, Direction.Axis axis) {
        this.level = level;
        this.origin = origin;
        this.axis = axis;

        switch (axis) {
            case X -> {
                this.right = Direction.SOUTH;
                this.up = Direction.UP;
            }
            case Z -> {
                this.right = Direction.EAST;
                this.up = Direction.UP;
            }
            case Y -> {
                this.right = Direction.EAST;
                this.up = Direction.SOUTH;
            }
            default -> throw new IllegalStateException();
        }
    }

    /**
     * Returns false when no keystone is found nearby, when either side is under four blocks, or
     * when the ring or interior fails validation.
     */
    public boolean detect() {
        BlockPos frame = findNearestFrame(origin);
        if (frame == null) return false;

        // Each walk stops at the last consecutive keystone, so these are the two ends of the
        // keystone run through frame along right, and then along up.
        BlockPos minR = walk(frame, right.m_122424_());
        BlockPos maxR = walk(frame, right);

        BlockPos minU = walk(frame, up.m_122424_());
        BlockPos maxU = walk(frame, up);


        // Example: with origin on the bottom-left keystone of a 4-by-5 ring, the distances to minR
        // and maxR are 0 and 3, giving a width of 4. From the middle of an edge, the walk into the
        // interior stops at once, which gives a size of 1 and fails the check.
        int frameWidth  = origin.m_123333_(minR) + origin.m_123333_(maxR) + 1;
        int frameHeight = origin.m_123333_(minU) + origin.m_123333_(maxU) + 1;

        int MIN_FRAME = 4;
        // A minimum frame of 4 leaves an interior of at least 2 by 2; for example, a frame width
        // of 4 gives an interiorWidth of 2.
        if (frameWidth < MIN_FRAME || frameHeight < MIN_FRAME) {
            return false;
        }

        this.interiorWidth = frameWidth - 2;
        this.interiorHeight = frameHeight - 2;
        // Steps down from the left end by origin's distance to the lower end, landing on the
        // bottom-left corner when origin lies on the left column's run.
        this.min = minR.m_5484_(this.up.m_122424_(), origin.m_123333_(minU));

        return validateFrame(interiorWidth, interiorHeight);
    }

    /**
     * Capped at 21 steps, so a run found from one start spans at most 22 blocks.
     */
    private BlockPos walk(BlockPos start, Direction dir) {
        BlockPos pos = start;
        for (int i = 0; i < 21; i++) {
            BlockPos next = pos.m_121945_(dir);
            if (!isFrame(next)) break;
            pos = next;
        }
        return pos;
    }

    /**
     * Checks the full bottom and top rows, then the full left and right columns, and finally every
     * interior position, stopping at the first failure.
     */
    private boolean validateFrame(int width, int height) {
        for (int x = 0; x <= width + 1; x++) {
            if (!isFrame(min.m_5484_(right, x))) return false;
            if (!isFrame(min.m_5484_(right, x).m_5484_(up, height + 1))) return false;
        }
        for (int y = 0; y <= height + 1; y++) {
            if (!isFrame(min.m_5484_(up, y))) return false;
            if (!isFrame(min.m_5484_(up, y).m_5484_(right, width + 1))) return false;
        }
        for (int x = 1; x <= width; x++) {
            for (int y = 1; y <= height; y++) {
                BlockPos pos = min.m_5484_(right, x).m_5484_(up, y);
                if (!isInterior(pos)) return false;
            }
        }
        return true;
    }

    /**
     * If start is not a keystone, checks offsets 0 to 4 along each direction in Direction.values()
     * order and returns the first keystone hit; a keystone five blocks away is never found.
     */
    private BlockPos findNearestFrame(BlockPos start) {
        if (isFrame(start)) return start;
        int range = 5;
        for (Direction dir : Direction.values()) {
            BlockPos p = start;
            for (int i = 0; i < range; i++) {
                if (isFrame(p)) return p;
                p = p.m_121945_(dir);
            }
        }
        return null;
    }

    /**
     * These four corners are only meaningful after detect has set min and the interior size.
     */
    private BlockPos bottomLeftCorner() { return min; }
    private BlockPos bottomRightCorner() { return min.m_5484_(right, interiorWidth + 1); }
    private BlockPos topLeftCorner() { return min.m_5484_(up, interiorHeight + 1); }
    private BlockPos topRightCorner() { return min.m_5484_(right, interiorWidth + 1).m_5484_(up, interiorHeight + 1); }

    /**
     * The order is bottom-left, bottom-right, top-left, top-right, so the same engravings placed
     * at different corners give different keys.
     */
    public String getPortalKeyFromCorners() {
        KeystoneEngravings bottomLeft = getEngraving(bottomLeftCorner());
        KeystoneEngravings bottomRight = getEngraving(bottomRightCorner());
        KeystoneEngravings topLeft = getEngraving(topLeftCorner());
        KeystoneEngravings topRight = getEngraving(topRightCorner());

        return bottomLeft.m_7912_() + ":" +
                bottomRight.m_7912_() + ":" +
                topLeft.m_7912_() + ":" +
                topRight.m_7912_();
    }

    /**
     * A corner that is not a keystone counts as NONE.
     */
    private KeystoneEngravings getEngraving(BlockPos pos) {
        if (!level.m_8055_(pos).m_60713_(TheBetween.KEYSTONE.get())) return KeystoneEngravings.NONE;
        return level.m_8055_(pos).m_61143_(KeystoneBlock.ENGRAVING);
    }

    public void form(String key) {
        if (level instanceof ServerLevel server) {
             KeystonePortalSavedData data = KeystonePortalSavedData.get(server);
             GlobalPos reg = GlobalPos.m_122643_(level.m_46472_(), getTeleportPos());
             // The entry is recorded before the count is taken, so the count includes this portal.
             // A third frame with the same key is still recorded but is not activated.
             data.registerPortal(key, reg);

             // Only a pair of portals can share a key and be linked
             if (data.getPortals(key).size() <= 2) {
                  activate(key, reg);
             }
        }
    }

    /**
     * Picks the middle interior column on the first interior row, or the middle interior cell when
     * this.axis.m_122478_() holds. Example: interiorWidth 3 gives a right offset of 2, and
     * interiorHeight 4 gives an up offset of 3.
     */
    public BlockPos getTeleportPos() {
        BlockPos center = min.m_5484_(right, interiorWidth / 2 + 1).m_5484_(up, 1);
        if (this.axis.m_122478_()) {
            center = min.m_5484_(right, interiorWidth / 2 + 1).m_5484_(up, interiorHeight / 2 + 1);
        }
        return center;
    }

    public void lightCorners(boolean lit) {
         setCornerLit(bottomLeftCorner(), lit);
         setCornerLit(bottomRightCorner(), lit);
         setCornerLit(topLeftCorner(), lit);
         setCornerLit(topRightCorner(), lit);
    }

    /**
     * Leaves alone any corner that is not a keystone or already has the wanted value, so no
     * redundant state is written.
     */
    private void setCornerLit(BlockPos pos, boolean lit) {
         if (pos == null) return;
         BlockState state = level.m_8055_(pos);

         if (!state.m_60713_(TheBetween.KEYSTONE.get())) return;
         if (state.m_61143_(KeystoneBlock.LIT) == lit) return;
         level.m_7731_(pos, state.m_61124_(KeystoneBlock.LIT, lit), 3);
    }

    /**
     * The caller must pass the same key and position the portal was registered with, or the saved
     * entry is not removed even though the blocks are.
     */
    public void clear(String key, GlobalPos registeredPos) {
        if (level instanceof ServerLevel server) {
            KeystonePortalSavedData data = KeystonePortalSavedData.get(server);
            data.unregisterPortal(key, registeredPos);

            deactivate();
        }
    }

    /**
     * Prefers the position stored in the first interior LinkedPortalBlockEntity found, scanning
     * each column bottom to top. Otherwise it falls back to the same teleport position that form
     * registers. It returns null only when the level is not a ServerLevel.
     */
    @Nullable
    public GlobalPos findRegisteredPos() {
        if (!(level instanceof ServerLevel)) return null;
        for (int x = 1; x <= interiorWidth; x++) {
            for (int y = 1; y <= interiorHeight; y++) {
                BlockPos pos = min.m_5484_(right, x).m_5484_(up, y);
                if (level.m_7702_(pos) instanceof LinkedPortalBlockEntity be) {
                    return be.getRegisteredPos();
                }
            }
        }
        return GlobalPos.m_122643_(level.m_46472_(), getTeleportPos());
    }

     public void deactivate() {
         if (!(level instanceof ServerLevel)) return;
         lightCorners(false);
         // Only LINKED_PORTAL blocks are replaced, so anything else inside the frame is kept.
         forInterior(pos -> {
             if (level.m_8055_(pos).m_60713_(TheBetween.LINKED_PORTAL.get())) {
                 level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
             }
         });
     }

    public void activate(String key, GlobalPos registeredPos) {
        if (!(level instanceof ServerLevel)) return;
        lightCorners(true);
        level.m_5594_(null, origin, TheBetweenSoundEvents.LINKED_PORTAL_OPEN.get(), SoundSource.BLOCKS, 1, 1);

        forInterior(pos -> {
            // Frame axis X gives portal axis Z and frame axis Z gives X, which puts the portal's
            // thin collision slab in the frame's plane.
            Direction.Axis portalAxis = (this.axis == Direction.Axis.X) ? Direction.Axis.Z : (this.axis == Direction.Axis.Z) ? Direction.Axis.X : Direction.Axis.Y;
            BlockState portalState = TheBetween.LINKED_PORTAL.get()
                    .m_49966_()
                    .m_61124_(LinkedPortalBlock.AXIS, portalAxis);

            // The block is set first so that its block entity exists when it is read on the next
            // line.
            level.m_7731_(pos, portalState, 3);

            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof LinkedPortalBlockEntity be) {
                be.setPortalKey(key);
                be.setRegisteredPos(registeredPos);
                // Every interior block receives the same key, registered position and four
                // corners.
                be.setCorners(bottomLeftCorner(), bottomRightCorner(), topLeftCorner(), topRightCorner());
            }
        });
    }

    /**
     * Does nothing until detect has set min.
     */
    private void forInterior(Consumer<BlockPos> action) {
         if (min == null) return;
         for (int x = 1; x <= interiorWidth; x++) {
             for (int y = 1; y <= interiorHeight; y++) {
                 action.accept(min.m_5484_(right, x).m_5484_(up, y));
             }
         }
     }

    private boolean isFrame(BlockPos pos) {
        return level.m_8055_(pos).m_60713_(TheBetween.KEYSTONE.get());
    }

    /**
     * Cells that already hold LINKED_PORTAL count as interior, so an active portal still passes
     * validation.
     */
    private boolean isInterior(BlockPos pos) {
        return level.m_46859_(pos) || level.m_8055_(pos).m_60713_(TheBetween.LINKED_PORTAL.get());
    }
}
