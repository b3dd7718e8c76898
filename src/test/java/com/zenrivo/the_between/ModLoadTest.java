/*
 * Checks that ModLoader.load registers the mod's blocks, item, block entity, particle, the two
 * between_portal entries and its sound events, each under its expected name. It also checks that
 * the network channel delivers a PortalOverlayPacket to the client state.
 */
package com.zenrivo.the_between;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrivo.the_between.client.PortalOverlayState;
import com.zenrivo.the_between.server.network.PortalOverlayPacket;
import com.zenrivo.the_between.server.registry.TheBetweenNetwork;
import com.zenrivo.the_between.server.registry.TheBetweenSoundEvents;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    private static <T> void assertRegistered(ResourceKey<? extends Registry<T>> registry, String name, RegistryObject<? extends T> entry) {
        // assertSame passes only if the RegistryObject gives the very object the registry holds
        // under MODID:name; the name doubles as the failure message.
        assertSame(entry.get(), Registry.of(registry).get(new ResourceLocation(TheBetween.MODID, name)), name);
    }

    @Test
    void loadingTheModCreatesItsEntriesAndChannel() {
        ModLoader.load();
        assertRegistered(ForgeRegistries.BLOCKS.getRegistryKey(), "keystone", TheBetween.KEYSTONE);
        assertRegistered(ForgeRegistries.BLOCKS.getRegistryKey(), "linked_portal", TheBetween.LINKED_PORTAL);
        assertRegistered(ForgeRegistries.ITEMS.getRegistryKey(), "keystone", TheBetween.KEYSTONE_ITEM);
        assertRegistered(ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey(), "linked_portal", TheBetween.LINKED_PORTAL_BE);
        assertRegistered(ForgeRegistries.PARTICLE_TYPES.getRegistryKey(), "lode", TheBetween.LODE);
        assertRegistered(Registries.f_256786_, "between_portal", TheBetween.BETWEEN_PORTAL);
        assertRegistered(Registries.f_256938_, "between_portal", TheBetween.BETWEEN_PORTAL_STRUCTURE);

        assertRegistered(ForgeRegistries.SOUND_EVENTS.getRegistryKey(), "block.linked_portal.ambient", TheBetweenSoundEvents.LINKED_PORTAL_AMBIENT);
        assertRegistered(ForgeRegistries.SOUND_EVENTS.getRegistryKey(), "block.linked_portal.link", TheBetweenSoundEvents.LINKED_PORTAL_LINK);
        assertRegistered(ForgeRegistries.SOUND_EVENTS.getRegistryKey(), "block.linked_portal.open", TheBetweenSoundEvents.LINKED_PORTAL_OPEN);
        assertRegistered(ForgeRegistries.SOUND_EVENTS.getRegistryKey(), "block.linked_portal.begin_teleport", TheBetweenSoundEvents.LINKED_PORTAL_BEGIN_TELEPORT);
        assertRegistered(ForgeRegistries.SOUND_EVENTS.getRegistryKey(), "block.linked_portal.teleport", TheBetweenSoundEvents.LINKED_PORTAL_TELEPORT);
        assertRegistered(ForgeRegistries.SOUND_EVENTS.getRegistryKey(), "block.keystone.engrave", TheBetweenSoundEvents.KEYSTONE_ENGRAVE);
        Registry<?> sounds = Registry.of(ForgeRegistries.SOUND_EVENTS.getRegistryKey());
        // These ten ids (2 blocks times 5 uses, such as block.keystone.break) are only checked to
        // be present, not compared with a field.
        for (String block : new String[]{"keystone", "linked_portal"}) {
            for (String use : new String[]{"break", "step", "place", "hit", "fall"}) {
                ResourceLocation id = new ResourceLocation(TheBetween.MODID, "block." + block + "." + use);
                assertTrue(sounds.get(id) != null, id.toString());
            }
        }

        // The channel only sends messages registered on it; this one reaches the client's handler.
        PortalOverlayState.inPortal = false;
        // inPortal was set false just before this send, so the assertion after it can pass only if
        // the send runs the client handler before returning.
        TheBetweenNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> null), new PortalOverlayPacket(true, false));
        assertTrue(PortalOverlayState.inPortal);
    }
}
