// Stand-in for Minecraft's ServerLevel: ticks entities and block entities, and saves blocks, block entities and data as tags.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final Registry<Block> BLOCKS = Registry.of(ForgeRegistries.BLOCKS.getRegistryKey());
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, CompoundTag saved) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(saved.getCompound("Data"));
        for (Tag t : saved.m_128437_("Blocks", 10)) {
            CompoundTag block = (CompoundTag) t;
            // An unknown block id or property value fails here; the game's block-state reading
            // gives air or keeps the default value.
            BlockState state = BLOCKS.get(new ResourceLocation(block.m_128461_("Block"))).m_49966_();
            for (Property<?> property : state.getValues().keySet()) {
                state = withValue(state, property, block.getCompound("State").m_128461_(property.getName()));
            }
            m_7731_(BlockPos.m_122022_(block.m_128454_("Pos")), state, 16);
        }
        for (Tag t : saved.m_128437_("BlockEntities", 10)) {
            CompoundTag blockEntity = (CompoundTag) t;
            m_7702_(BlockPos.m_122022_(blockEntity.m_128454_("Pos"))).m_142466_(blockEntity.getCompound("Data"));
        }
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        return state.m_61124_(property, property.getValue(name).orElseThrow());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(Property property, Comparable value) { return property.getName(value); }

    public CompoundTag save() {
        ListTag blockList = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag values = new CompoundTag();
            state.getValues().forEach((property, value) -> values.m_128359_(property.getName(), valueName(property, value)));
            CompoundTag block = new CompoundTag();
            block.m_128356_("Pos", pos.m_121878_());
            block.m_128359_("Block", BLOCKS.getKey(state.m_60734_()).toString());
            block.m_128365_("State", values);
            blockList.add(block);
        });
        ListTag blockEntityList = new ListTag();
        blockEntities.forEach((pos, blockEntity) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Pos", pos.m_121878_());
            entry.m_128365_("Data", blockEntity.m_187482_());
            blockEntityList.add(entry);
        });
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Blocks", blockList);
        tag.m_128365_("BlockEntities", blockEntityList);
        tag.m_128365_("Data", dataStorage.save());
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        // Entities only lose a portal-cooldown tick and touch the block at their feet; the game
        // runs each entity's full tick and checks every block its box overlaps.
        for (Entity entity : List.copyOf(entities)) {
            if (entity.level() != this) continue;
            entity.tickPortalCooldown();
            BlockState feet = entity.m_146900_();
            feet.m_60734_().m_7892_(feet, this, entity.blockPosition(), entity);
        }
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(blockEntities.entrySet())) {
            BlockPos pos = entry.getKey();
            BlockState state = m_8055_(pos);
            if (blockEntities.get(pos) != entry.getValue() || !(state.m_60734_() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.m_142354_(this, state, (BlockEntityType) entry.getValue().getType());
            if (ticker != null) ticker.tick(this, pos, state, entry.getValue());
        }
    }

    /**
     * Posts no event; the game's version returns a boolean and fires Forge's join event.
     */
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Records one entry, ignoring count, spread and speed; the game sends particles to nearby
        // players and returns how many.
        shown.add(new Shown(particle, x, y, z));
        return count;
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public Entity m_8791_(UUID uuid) { return entities.stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null); }

    public MinecraftServer m_7654_() { return server; }
}
