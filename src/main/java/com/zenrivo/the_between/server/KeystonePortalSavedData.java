/*
 * Keeps a world-wide registry of keystone portals that maps a key string to the set of portal
 * positions sharing it, stored through the overworld's data storage. Portals are added and removed
 * by key. A destination exists only while its key has exactly two positions, so portals pair up
 * two by two. Each change marks the data dirty so the game writes it out with m_7176_, and load
 * rebuilds the same map.
 */
package com.zenrivo.the_between.server;

import com.zenrivo.the_between.TheBetween;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class KeystonePortalSavedData extends SavedData {
    private static final String NAME = "keystone_portals";
    /**
     * After unregisterPortal this never holds an empty set, because removing the last position
     * drops the key.
     */
    private final Map<String, Set<GlobalPos>> portals = new HashMap<>();

    public void registerPortal(String key, GlobalPos pos) {
        // A position already in the set is ignored by the HashSet, but the data is still marked
        // dirty and the call is logged.
        this.portals.computeIfAbsent(key, k -> new HashSet<>()).add(pos);
        this.m_77762_(); // Mark dirty so it saves later
        TheBetween.LOGGER.info("Registered Keystone Portal {} at {}", key, pos);
    }

    public void unregisterPortal(String key, GlobalPos pos) {
        // Unknown keys are ignored and nothing is saved; a known key is marked dirty even if pos
        // was not in its set.
        if (this.portals.containsKey(key)) {
            this.portals.get(key).remove(pos);
            if (this.portals.get(key).isEmpty()) {
                this.portals.remove(key);
            }
            this.m_77762_();
            TheBetween.LOGGER.info("Removed Keystone Portal {} at {}", key, pos);
        }
    }

    public static KeystonePortalSavedData get(ServerLevel level) {
        // Loads the stored data from the overworld's data storage, so portals in every dimension
        // share one registry, or creates an empty one if none is saved under NAME.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(KeystonePortalSavedData::load, KeystonePortalSavedData::new, NAME);
    }

    public Optional<GlobalPos> getDestination(String key, GlobalPos from) {
        Set<GlobalPos> set = this.portals.get(key);
        if (set == null || set.size() != 2) {
            return Optional.empty(); // Either not enough portals, or too many (conflict)
        }

        // With two entries this returns the one that is not from; if from is neither, it returns
        // whichever the HashSet iterates first.
        for (GlobalPos pos : set) {
            if (!pos.equals(from)) {
                return Optional.of(pos);
            }
        }

        return Optional.empty();
    }

    public Set<GlobalPos> getPortals(String key) {
        // Unknown keys give an immutable empty set; known keys give the stored set itself, so
        // changes made to it skip the dirty flag.
        return this.portals.getOrDefault(key, Set.of());
    }

    // Load from disk
    public static KeystonePortalSavedData load(CompoundTag tag) {
        KeystonePortalSavedData data = new KeystonePortalSavedData();
        // Reads the list written by m_7176_; a missing list yields no entries and so an empty
        // registry.
        ListTag portalList = tag.m_128437_("Portals", 10);

        for (Tag t : portalList) {
            CompoundTag portalTag = (CompoundTag) t;
            String key = portalTag.m_128461_("Key");
            Set<GlobalPos> positions = new HashSet<>();
            ListTag posList = portalTag.m_128437_("Positions", 10);

            for (Tag p : posList) {
                CompoundTag posTag = (CompoundTag) p;
                // Each position is rebuilt from the dimension id string and the packed long
                // written on save.
                ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(posTag.m_128461_("Dimension")));
                BlockPos pos = BlockPos.m_122022_(posTag.m_128454_("Pos"));
                positions.add(GlobalPos.m_122643_(dimension, pos));
            }

            data.portals.put(key, positions);
        }

        return data;
    }

    // Save to disk
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag portalList = new ListTag();

        for (Map.Entry<String, Set<GlobalPos>> entry : this.portals.entrySet()) {
            CompoundTag portalTag = new CompoundTag();
            portalTag.m_128359_("Key", entry.getKey());
            ListTag posList = new ListTag();
            for (GlobalPos pos : entry.getValue()) {
                CompoundTag posTag = new CompoundTag();
                posTag.m_128359_("Dimension", pos.m_122640_().m_135782_().toString());
                // Each position is stored as one packed long, which load unpacks.
                posTag.m_128356_("Pos", pos.m_122646_().m_121878_());
                posList.add(posTag);
            }
            portalTag.m_128365_("Positions", posList);
            portalList.add(portalTag);
        }

        tag.m_128365_("Portals", portalList);
        return tag;
    }
}
