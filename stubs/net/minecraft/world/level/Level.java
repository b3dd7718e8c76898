// Stand-in for Minecraft's Level: block states and block entities by position, and what it was asked to play or show.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor, BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<Shown> shown = new ArrayList<>();

    public record Shown(Object what, double x, double y, double z) {}

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    /**
     * Unset positions read as plain air; the game gives void air outside the build height.
     */
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    // Flags: 1 notifies neighbours, 2 sends to clients, 16 skips the neighbours' shape updates.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        // Only the old block's removal hook runs here; the game also calls the new block's
        // placement hook on the server.
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        // Flag 16 is the only flag read here; flags 1 and 2 have no effect.
        if ((flags & 16) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.m_121945_(direction);
                BlockState neighbour = m_8055_(neighbourPos);
                m_7731_(neighbourPos, neighbour.m_60734_().m_7417_(neighbour, direction.m_122424_(), m_8055_(pos), this, neighbourPos, pos), flags);
            }
        }
        return true;
    }

    /**
     * Records the sound at the block centre instead of sending it to nearby players.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        shown.add(new Shown(sound, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        shown.add(new Shown(sound, x, y, z));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}
}
