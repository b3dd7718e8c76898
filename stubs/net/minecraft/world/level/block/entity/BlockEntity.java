// Stand-in for Minecraft's BlockEntity: data at a block position, saved through tags.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        // The state is not kept here, unlike the game's block entity.
        this.f_58858_ = pos;
    }

    public BlockEntityType<?> getType() { return type; }

    public void setLevel(Level level) { this.f_58857_ = level; }

    /**
     * Does nothing here; the game marks the chunk as needing a save.
     */
    public void m_6596_() {}

    protected void m_183515_(CompoundTag tag) {}

    public void m_142466_(CompoundTag tag) {}

    public CompoundTag m_5995_() { return new CompoundTag(); }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public Packet<ClientGamePacketListener> m_58483_() { return null; }
}
