/*
 * Keeps the state of one linked portal block: its key, the position it was registered under, the
 * four keystone corners of its frame, and at most one pending player teleport. tryBeginTeleport
 * looks up a destination in KeystonePortalSavedData by key and registered position. Non-players
 * are moved at once, while a player is queued and tick counts down PORTAL_CHARGE ticks before
 * moving them and sending a PortalOverlayPacket. Every 50 ticks, tick also sets the block's
 * UNSTABLE property to match whether a destination exists, and tryUnregister removes the saved
 * entry once and unlights lit keystones at the corners. Key, registered position, corners and the
 * unregistered flag are written to the tag and read back; the pending teleport is not.
 */
package com.zenrivo.the_between.server.block.entity;

import com.zenrivo.the_between.TheBetween;
import com.zenrivo.the_between.server.KeystonePortalSavedData;
import com.zenrivo.the_between.server.block.KeystoneBlock;
import com.zenrivo.the_between.server.block.LinkedPortalBlock;
import com.zenrivo.the_between.server.network.PortalOverlayPacket;
import com.zenrivo.the_between.server.registry.TheBetweenNetwork;
import com.zenrivo.the_between.server.registry.TheBetweenSoundEvents;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.network.PacketDistributor;

@SuppressWarnings("all")
public class LinkedPortalBlockEntity extends BlockEntity {
    /**
     * Passed together with registeredPos to every KeystonePortalSavedData lookup; loading a tag
     * without a string Key sets the fixed value "none:none:none:none", so it is non-null after any
     * load.
     */
    private String portalKey;
    private GlobalPos registeredPos;
    /**
     * Set by the first successful tryUnregister so later calls leave the saved data alone; it is
     * saved, so this holds across reloads.
     */
    private boolean unregistered = false;
    /**
     * Four keystone positions in the order setCorners received them; while null,
     * updatePortalStability returns at once and tryUnregister skips unlighting.
     */
    private BlockPos[] corners;
    /**
     * Ticks left before the queued player is moved: set to PORTAL_CHARGE (80) and decremented once
     * per tick, so the move runs on the 80th tick after queuing.
     */
    private int teleportDelay = 0;
    private static final int PORTAL_CHARGE = 80;
    private GlobalPos pendingDestination;
    /**
     * Only one entity can be queued; while this is set, other players entering are ignored until
     * clearPending runs.
     */
    private UUID pendingEntity;
    /**
     * Starts at zero and is not saved, so the 50-tick stability schedule restarts after a reload.
     */
    private int tickCount;

    public LinkedPortalBlockEntity(BlockPos pos, BlockState state) {
        super(TheBetween.LINKED_PORTAL_BE.get(), pos, state);
    }

    public void setPortalKey(String key) {
        this.portalKey = key;
        this.m_6596_();
    }

    public String getPortalKey() {
        return portalKey;
    }

    public void setRegisteredPos(GlobalPos pos) {
        this.registeredPos = pos;
        this.m_6596_();
    }

    public GlobalPos getRegisteredPos() {
        return registeredPos;
    }

    public void setCorners(BlockPos bl, BlockPos br, BlockPos tl, BlockPos tr) {
        this.corners = new BlockPos[]{bl, br, tl, tr};
        this.m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Unregistered", this.unregistered);
        if (this.portalKey != null) tag.m_128359_("Key", this.portalKey);
        if (this.registeredPos != null) {
            tag.m_128359_("Dim", this.registeredPos.m_122640_().m_135782_().toString());
            tag.m_128356_("Pos", this.registeredPos.m_122646_().m_121878_());
        }
        // Requires all four corner entries to be non-null; each is stored as a packed long under
        // Corner0 to Corner3.
        if (this.corners != null) {
            for (int i = 0; i < 4; i++) {
                tag.m_128356_("Corner" + i, this.corners[i].m_121878_());
            }
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Pos is read only when Dim exists, and all four corners are rebuilt only when Corner0 is
        // present.
        super.m_142466_(tag);
        this.unregistered = tag.m_128471_("Unregistered");

        // 8 is the string tag type
        if (tag.m_128425_("Key", 8)) {
            this.portalKey = tag.m_128461_("Key");
        } else {
            this.portalKey = "none:none:none:none";
        }

        if (tag.m_128441_("Dim")) {
            this.registeredPos = GlobalPos.m_122643_(
                    ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("Dim"))),
                    BlockPos.m_122022_(tag.m_128454_("Pos")));
        }
        if (tag.m_128441_("Corner0")) {
            this.corners = new BlockPos[4];
            for (int i = 0; i < 4; i++) {
                this.corners[i] = BlockPos.m_122022_(tag.m_128454_("Corner" + i));
            }
        }
    }

    /**
     * Returns true only on the first call after a position has been registered; if registeredPos
     * was never set or the portal is already unregistered, it changes nothing and returns false.
     */
    public boolean tryUnregister(ServerLevel level) {
        if (!unregistered && registeredPos != null) {
            KeystonePortalSavedData.get(level).unregisterPortal(portalKey, registeredPos);
            unregistered = true;

            if (corners != null) {
                // Only corners still holding a lit keystone are changed; any other block at those
                // positions is left as it is.
                for (BlockPos corner : corners) {
                    BlockState state = level.m_8055_(corner);
                    if (state.m_60713_(TheBetween.KEYSTONE.get()) && state.m_61143_(KeystoneBlock.LIT)) {
                        level.m_7731_(corner, state.m_61124_(KeystoneBlock.LIT, false), 3);
                    }
                }
            }

            m_6596_();
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the level is a ServerLevel. The stability check runs before the counter
     * increments, so it also fires on the very first tick.
     */
    public void tick() {
        if (f_58857_ instanceof ServerLevel serverLevel) {

            if (tickCount % 50 == 0) {
                // update stability
                updatePortalStability(serverLevel, hasValidDestination(serverLevel));
            }

            tickCount++;

            // With nothing queued, only the stability check runs.
            if (pendingEntity == null) return;

            teleportDelay--;
            if (teleportDelay > 0) return;

            // If the entity is not found, the destination level is missing, the entity no longer
            // stands in a linked portal block, or the same m_20092_ check as in tryBeginTeleport
            // now holds, the teleport is cancelled below.
            Entity portalEntity = serverLevel.m_8791_(pendingEntity);
            ServerLevel destinationLevel = serverLevel.m_7654_().m_129880_(pendingDestination.m_122640_());

            if (portalEntity != null && destinationLevel != null && portalEntity.m_146900_().m_60713_(TheBetween.LINKED_PORTAL.get()) && ! portalEntity.m_20092_()) {
                BlockPos destPos = pendingDestination.m_122646_();

                if (portalEntity instanceof ServerPlayer sp) {
                    // The player keeps their rotation and is centred on the destination block in x
                    // and z with y unchanged, e.g. destination (10, 64, -3) lands at (10.5, 64,
                    // -2.5).
                    sp.m_8999_(destinationLevel, destPos.m_123341_() + 0.5, destPos.m_123342_(), destPos.m_123343_() + 0.5, sp.m_146908_(), sp.m_146909_());
                    sp.m_287199_(100);
                    // Overlay flags are (true, false) when charging begins, (false, true) on
                    // arrival and (false, false) on cancellation.
                    TheBetweenNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new PortalOverlayPacket(false, true));
                } else {
                    Entity teleported = portalEntity.changeDimension(destinationLevel, new SimpleTeleporter(destPos));
                    if (teleported != null) {
                        teleported.m_287199_(100);
                    }
                }

                // The sound plays at the destination, in the destination level.
                destinationLevel.m_5594_(null, destPos, TheBetweenSoundEvents.LINKED_PORTAL_TELEPORT.get(), SoundSource.BLOCKS, 3.0f, 1.0f);
                clearPending();
                return;
            }

            // Cancellation: a player who is still found is sent the closing overlay, and the slot
            // is freed either way.
            if (portalEntity instanceof ServerPlayer sp) {
                TheBetweenNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new PortalOverlayPacket(false, false));
            }
            clearPending();
        }

    }

    /**
     * Writes UNSTABLE only when it differs from the wanted value, so the link sound plays once per
     * change to stable, not every 50 ticks.
     */
    private void updatePortalStability(ServerLevel serverLevel, boolean destinationsAvailable) {
        if (corners == null) return;

        boolean unstable = !destinationsAvailable;
        if (unstable != f_58857_.m_8055_(f_58858_).m_61143_(LinkedPortalBlock.UNSTABLE)) {
            serverLevel.m_7731_(f_58858_,
                    f_58857_.m_8055_(f_58858_).m_61124_(LinkedPortalBlock.UNSTABLE, unstable),
                    3);
            // only the block at the registered position plays the link sound
            if (!unstable && getRegisteredPos().m_122646_().m_123331_(f_58858_) < 0.6) {
                f_58857_.m_5594_(null, f_58858_, TheBetweenSoundEvents.LINKED_PORTAL_LINK.get(), SoundSource.BLOCKS, 3.0f, 1.0f);
            }
        }
    }

    /**
     * Any missing field gives false, which marks the portal unstable.
     */
    private boolean hasValidDestination(ServerLevel serverLevel) {
        if (registeredPos == null || portalKey == null || serverLevel == null) return false;
        KeystonePortalSavedData portalData = KeystonePortalSavedData.get(serverLevel);
        return portalData.getDestination(portalKey, registeredPos).isPresent();
    }

    /**
     * The level is cast to ServerLevel without a check, so this must only be called server-side.
     * With no destination nothing happens; players are queued and any other entity is moved at
     * once.
     */
    public void tryBeginTeleport(Entity entity) {
        if (entity.m_20092_()) return;
        if (registeredPos == null) return;

        ServerLevel serverLevel = (ServerLevel) f_58857_;
        KeystonePortalSavedData portalData = KeystonePortalSavedData.get(serverLevel);

        Optional<GlobalPos> destination = portalData.getDestination(portalKey, registeredPos);
        if (destination.isEmpty()) return;

        if (entity instanceof ServerPlayer player) {
            if (pendingEntity != null) return;

            pendingEntity = player.m_20148_();
            pendingDestination = destination.get();
            teleportDelay = PORTAL_CHARGE;

            f_58857_.m_5594_(null, f_58858_, TheBetweenSoundEvents.LINKED_PORTAL_BEGIN_TELEPORT.get(), SoundSource.BLOCKS, 0.5f, 1.0f);
            TheBetweenNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new PortalOverlayPacket(true, false));

            m_6596_();
        } else {
            teleportInstant(entity, destination.get());
        }
    }

    /**
     * Within the same level the entity is moved in place to the block-centred position; across
     * levels it goes through changeDimension, where SimpleTeleporter places it at the same centred
     * coordinates.
     */
    private void teleportInstant(Entity entity, GlobalPos destination) {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            ServerLevel destLevel = serverLevel.m_7654_().m_129880_(destination.m_122640_());
            if (destLevel == null) return;

            BlockPos dp = destination.m_122646_();

            if (destLevel == serverLevel) {
                entity.m_20324_(dp.m_123341_() + 0.5, dp.m_123342_(), dp.m_123343_() + 0.5);
                entity.m_20091_();
            } else {
                entity.m_287199_(100);
                entity.changeDimension(destLevel, new SimpleTeleporter(dp));
            }
        }
    }

    /**
     * Resets all pending fields together so the next entering player can be queued.
     */
    private void clearPending() {
        this.pendingEntity = null;
        this.pendingDestination = null;
        this.teleportDelay = 0;
        this.m_6596_();
    }

    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }

    /**
     * Places an entity arriving in another level at pos, centred in x and z, keeping the passed
     * yaw and the entity's own pitch; the entity returned by repositionEntity is the one used from
     * then on.
     */
    public static class SimpleTeleporter implements ITeleporter {
        private final BlockPos pos;

        public SimpleTeleporter(BlockPos pos) {
            this.pos = pos;
        }

        @Override
        public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
            Entity portalEntity = repositionEntity.apply(false);
            portalEntity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, portalEntity.m_146909_());
            return portalEntity;
        }
    }

}
