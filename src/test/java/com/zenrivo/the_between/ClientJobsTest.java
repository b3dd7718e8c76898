/*
 * Tests the client side of portals. Overlay packets set PortalOverlayState, client ticks fade its
 * alpha and renderFrame records the overlay draws. Random ticks of linked portals give lode
 * particles, plus the ambient sound only when the portal is stable. A last test checks the
 * keystone item's place among the creative tabs.
 */
package com.zenrivo.the_between;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.zenrivo.the_between.client.PortalOverlayState;
import com.zenrivo.the_between.client.particles.LodeParticle;
import com.zenrivo.the_between.server.block.LinkedPortalBlock;
import com.zenrivo.the_between.server.network.PortalOverlayPacket;
import com.zenrivo.the_between.server.registry.TheBetweenNetwork;
import com.zenrivo.the_between.server.registry.TheBetweenSoundEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    private final Minecraft mc = Minecraft.m_91087_();
    private final ClientLevel level = mc.level;

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    /**
     * The send runs the client handler before it returns, which the assertions that follow each
     * call rely on; the player target is null.
     */
    private static void receive(boolean inPortal, boolean teleported) {
        TheBetweenNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> null), new PortalOverlayPacket(inPortal, teleported));
    }

    private BlockState portal(BlockPos pos, boolean unstable) {
        level.m_7731_(pos, TheBetween.LINKED_PORTAL.get().m_49966_().m_61124_(LinkedPortalBlock.UNSTABLE, unstable), 3);
        return level.m_8055_(pos);
    }

    @Test
    void overlayFadesInWhileInAPortalAndOutOtherwise() {
        BlockPos pos = new BlockPos(0, 80, 0);
        portal(pos, false);
        mc.f_91074_.m_20324_(0.5, 80, 0.5);
        PortalOverlayState.alpha = 0f;
        receive(true, false);
        mc.tick();
        // Standing in a portal block with alpha starting at 0, one tick adds 0.01.
        assertEquals(0.01f, PortalOverlayState.alpha, 1e-6);

        receive(false, true);
        // A teleported packet sets alpha to 1 at once, without waiting for a tick.
        assertEquals(1f, PortalOverlayState.alpha);
        mc.tick();
        // Out of a portal, one tick takes off 0.04, so 1 - 0.04 = 0.96. The frame then draws the
        // overlay once at 0.96 and leaves the shader alpha at 1 afterward.
        assertEquals(0.96f, PortalOverlayState.alpha, 1e-6);
        assertEquals(List.of(0.96f), mc.renderFrame().blits);
        assertEquals(1f, RenderSystem.getShaderColor()[3]);

        receive(true, false);
        // inPortal stays true, but x 5.5 is off the portal block at x 0, so alpha still falls, and
        // 0.03 - 0.04 clamps to 0.
        mc.f_91074_.m_20324_(5.5, 80, 0.5);
        PortalOverlayState.alpha = 0.03f;
        mc.tick();
        assertEquals(0f, PortalOverlayState.alpha);
        RenderSystem.setShaderColor(1f, 1f, 1f, 0.5f);
        // At alpha 0 nothing is drawn, and the shader colour set just before is left as it was.
        assertEquals(List.of(), mc.renderFrame().blits);
        assertEquals(0.5f, RenderSystem.getShaderColor()[3]);
    }

    @Test
    void stablePortalsShowLodeParticlesAndPlayTheirSound() {
        BlockPos pos = new BlockPos(20, 80, 0);
        RandomSource random = RandomSource.create(7);
        for (boolean unstable : new boolean[]{false, true}) {
            BlockState state = portal(pos, unstable);
            level.particles.clear();
            level.shown.clear();
            // 400 random ticks with the fixed seed 7 make enough calls for the random effects to
            // show up.
            for (int i = 0; i < 400; i++) state.m_60734_().m_214162_(state, level, pos, random);
            assertFalse(level.particles.isEmpty());
            assertTrue(level.particles.stream().allMatch(p -> p instanceof LodeParticle));
            assertEquals(!unstable, level.shown.stream().anyMatch(s -> s.what() == TheBetweenSoundEvents.LINKED_PORTAL_AMBIENT.get()));
        }
    }

    @Test
    void keystoneStandsRightAfterTheAnchorInItsTabOnly() {
        assertEquals(CreativeModeTabs.TABS, List.copyOf(mc.creativeTabs.keySet()));
        mc.creativeTabs.forEach((tab, entries) -> {
            List<Item> items = new ArrayList<>();
            entries.forEach(entry -> items.add(entry.getKey().m_41720_()));
            // The keystone must sit right after Items.f_42790_ in tab f_256791_ and be absent
            // (index -1) from every other tab; the tab name is the failure message.
            int expected = tab.equals(CreativeModeTabs.f_256791_) ? items.indexOf(Items.f_42790_) + 1 : -1;
            assertEquals(expected, items.indexOf(TheBetween.KEYSTONE_ITEM.get()), tab.toString());
        });
    }
}
