// Stand-in for Minecraft's DimensionDataStorage: one level's saved data, kept as tags by name.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final CompoundTag saved;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(CompoundTag saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.getCompound(n)) : create.get());
    }

    public CompoundTag save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                // The game writes each dirty entry to its own file; here it goes into one tag by
                // name.
                saved.m_128365_(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
        return saved;
    }
}
