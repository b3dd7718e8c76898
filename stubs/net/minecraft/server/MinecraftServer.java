// Stand-in for Minecraft's server: three levels that tick, saved to tags and started again from them.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() { this(new CompoundTag()); }

    public MinecraftServer(CompoundTag saved) {
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key, saved.getCompound(key.m_135782_().toString())));
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    public void tick() { levels.values().forEach(ServerLevel::tick); }

    /**
     * All levels go into one tag keyed by dimension id, not the game's separate files per level on
     * disk.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        levels.forEach((key, level) -> tag.m_128365_(key.m_135782_().toString(), level.save()));
        return tag;
    }
}
