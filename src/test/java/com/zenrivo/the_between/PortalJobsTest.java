/*
 * Tests keystone portals on the server. Frames are built with frame() and engraved with engrave(),
 * which right-clicks the corners with a tiered tool, and Frame reads back the corners and
 * interior. The tests check which frames form portals and how portals sharing a key pair up and
 * turn stable or unstable. They also check how players and other entities cross, what breaking or
 * re-engraving a corner does, and that a linked pair outlives a save and reload. Portals are
 * looked up in the overworld's KeystonePortalSavedData, which counts frames from all three levels.
 */
package com.zenrivo.the_between;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrivo.the_between.client.PortalOverlayState;
import com.zenrivo.the_between.server.KeystonePortalSavedData;
import com.zenrivo.the_between.server.block.KeystoneBlock;
import com.zenrivo.the_between.server.block.KeystoneEngravings;
import com.zenrivo.the_between.server.block.LinkedPortalBlock;
import com.zenrivo.the_between.server.block.entity.LinkedPortalBlockEntity;
import com.zenrivo.the_between.server.registry.TheBetweenSoundEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PortalJobsTest {
    /**
     * The key of a fire, water, earth, wind frame: the corner engravings in lower case, joined by
     * colons in corner order, as the rekeyed "water:water:earth:wind" below also shows.
     */
    private static final String KEY = "fire:water:earth:wind";
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel overworld = server.m_129783_();
    private final ServerLevel nether = server.m_129880_(Level.NETHER);

    /** A keystone frame and the interior it encloses. */
    private record Frame(ServerLevel level, List<BlockPos> corners, List<BlockPos> interior) {
        BlockState state(int corner) {
            return level.m_8055_(corners.get(corner));
        }

        /**
         * Reads getRegisteredPos from the block entity at interior index 1, which is (1, 66, 0)
         * for portal() at (0, 64, 0).
         */
        BlockPos teleportPos() {
            return ((LinkedPortalBlockEntity) level.m_7702_(interior.get(1))).getRegisteredPos().m_122646_();
        }

        /**
         * Only interior index 0, which is (1, 65, 0) for portal(), is checked for UNSTABLE.
         */
        boolean unstable() {
            return level.m_8055_(interior.get(0)).m_61143_(LinkedPortalBlock.UNSTABLE);
        }
    }

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    private static ServerPlayer playerWith(ServerLevel level, Item item) {
        ServerPlayer player = new ServerPlayer(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player;
    }

    /**
     * Places keystones on the border of a width by height rectangle spanned by right and up from
     * min, and collects the other cells as the interior, in x-major order. Nothing is engraved
     * yet. For example, 4 by 5 EAST/UP from (0, 64, 0) gives 14 keystones and an interior of x 1
     * then x 2, each with y 65 to 67.
     */
    private static Frame frame(ServerLevel level, BlockPos min, Direction right, Direction up, int width, int height) {
        List<BlockPos> interior = new ArrayList<>();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                BlockPos pos = min.m_5484_(right, x).m_5484_(up, y);
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) level.m_7731_(pos, TheBetween.KEYSTONE.get().m_49966_(), 3);
                else interior.add(pos);
            }
        }
        BlockPos topLeft = min.m_5484_(up, height - 1);
        // Corners are listed bottom-left, bottom-right, top-left, top-right, the order engrave()
        // uses, so engravings[0] goes to min.
        return new Frame(level, List.of(min, min.m_5484_(right, width - 1), topLeft, topLeft.m_5484_(right, width - 1)), interior);
    }

    /** Right-clicks each corner with a tiered tool until it shows the given engraving. */
    private static Frame engrave(Frame frame, KeystoneEngravings... engravings) {
        ServerPlayer player = playerWith(frame.level, new TieredItem(new Item.Properties()));
        // Only as many corners as engravings are touched, so three engravings leave corner 3 at
        // NONE.
        for (int i = 0; i < engravings.length; i++) {
            while (frame.state(i).m_61143_(KeystoneBlock.ENGRAVING) != engravings[i]) player.useBlock(frame.corners.get(i));
        }
        return frame;
    }

    private static Frame portal(ServerLevel level, BlockPos min) {
        return engrave(frame(level, min, Direction.EAST, Direction.UP, 4, 5), KeystoneEngravings.FIRE, KeystoneEngravings.WATER, KeystoneEngravings.EARTH, KeystoneEngravings.WIND);
    }

    private Set<GlobalPos> registered(String key) {
        return KeystonePortalSavedData.get(overworld).getPortals(key);
    }

    /**
     * Ticks only the given level, unlike server.tick, which the linking tests use.
     */
    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @Test
    void tieredToolCyclesTheEngravingAndOtherItemsPass() {
        BlockPos pos = new BlockPos(0, 64, 0);
        overworld.m_7731_(pos, TheBetween.KEYSTONE.get().m_49966_(), 3);
        ServerPlayer other = playerWith(overworld, new Item(new Item.Properties()));
        // A non-tiered item is refused: the call gives PASS and the keystone keeps NONE.
        assertEquals(InteractionResult.PASS, other.useBlock(pos));
        assertEquals(KeystoneEngravings.NONE, overworld.m_8055_(pos).m_61143_(KeystoneBlock.ENGRAVING));

        ServerPlayer engraver = playerWith(overworld, new TieredItem(new Item.Properties()));
        // Five uses walk the cycle FIRE, WATER, EARTH, WIND and wrap back to NONE, and each use
        // returns CONSUME.
        for (KeystoneEngravings next : List.of(KeystoneEngravings.FIRE, KeystoneEngravings.WATER, KeystoneEngravings.EARTH, KeystoneEngravings.WIND, KeystoneEngravings.NONE)) {
            assertEquals(InteractionResult.CONSUME, engraver.useBlock(pos));
            assertEquals(next, overworld.m_8055_(pos).m_61143_(KeystoneBlock.ENGRAVING));
        }
        assertTrue(overworld.shown.stream().anyMatch(s -> s.what() == TheBetweenSoundEvents.KEYSTONE_ENGRAVE.get()));
    }

    @Test
    void engravedFramesFormPortalsAndAThirdWithTheKeyDoesNotOpen() {
        Frame upright = portal(overworld, new BlockPos(0, 64, 0));
        for (BlockPos pos : upright.interior) {
            // An upright frame spanning EAST fills its interior with AXIS X portal blocks.
            assertEquals(Direction.Axis.X, overworld.m_8055_(pos).m_61143_(LinkedPortalBlock.AXIS));
            assertEquals(KEY, ((LinkedPortalBlockEntity) overworld.m_7702_(pos)).getPortalKey());
        }
        for (int i = 0; i < 4; i++) assertTrue(upright.state(i).m_61143_(KeystoneBlock.LIT));
        // The bottom interior row, middle column.
        assertEquals(Set.of(GlobalPos.m_122643_(Level.OVERWORLD, new BlockPos(2, 65, 0))), registered(KEY));

        // Four identical WIND corners still form a portal, and a frame lying flat in x and z gets
        // AXIS Y.
        Frame flat = engrave(frame(overworld, new BlockPos(20, 64, 0), Direction.EAST, Direction.SOUTH, 4, 4), KeystoneEngravings.WIND, KeystoneEngravings.WIND, KeystoneEngravings.WIND, KeystoneEngravings.WIND);
        flat.interior.forEach(pos -> assertEquals(Direction.Axis.Y, overworld.m_8055_(pos).m_61143_(LinkedPortalBlock.AXIS)));

        // Corner 3 stays NONE, so no portal forms and the interior stays air.
        Frame unfinished = engrave(frame(overworld, new BlockPos(40, 64, 0), Direction.EAST, Direction.UP, 4, 4), KeystoneEngravings.FIRE, KeystoneEngravings.FIRE, KeystoneEngravings.FIRE);
        unfinished.interior.forEach(pos -> assertTrue(overworld.m_46859_(pos)));
        assertFalse(unfinished.state(0).m_61143_(KeystoneBlock.LIT));

        portal(nether, new BlockPos(0, 64, 0));
        Frame third = portal(server.m_129880_(Level.END), new BlockPos(0, 64, 0));
        // Three positions are registered under KEY, including the end frame's, yet the end frame's
        // interior stays air: with two portals already on the key, the third does not open.
        assertEquals(3, registered(KEY).size());
        third.interior.forEach(pos -> assertTrue(third.level.m_46859_(pos)));
    }

    @Test
    void portalsWithOneKeyLinkOnlyAsAPair() {
        Frame alone = portal(overworld, new BlockPos(0, 64, 0));
        server.tick();
        // A portal with no partner is unstable after one tick.
        assertTrue(alone.unstable());

        Frame other = portal(nether, new BlockPos(0, 64, 0));
        server.tick();
        // The second portal of the key is stable after one tick, while the first is still unstable
        // then and is stable only after 50 more.
        assertFalse(other.unstable());
        assertTrue(alone.unstable());
        for (int i = 0; i < 50; i++) server.tick();
        assertFalse(alone.unstable());
        assertFalse(other.unstable());

        portal(server.m_129880_(Level.END), new BlockPos(0, 64, 0));
        for (int i = 0; i < 50; i++) server.tick();
        // A third portal on the same key makes both earlier ones unstable again within 50 ticks.
        assertTrue(alone.unstable());
        assertTrue(other.unstable());
    }

    @Test
    void playersChargeBeforeTheyCrossAndOtherEntitiesCrossAtOnce() {
        Frame from = portal(overworld, new BlockPos(0, 64, 0));
        Frame to = portal(nether, new BlockPos(0, 64, 0));
        server.tick();
        BlockPos entry = from.teleportPos();
        BlockPos exit = to.teleportPos();

        ServerPlayer player = new ServerPlayer(overworld);
        overworld.addFreshEntity(player);
        player.m_20324_(entry.m_123341_() + 0.5, entry.m_123342_(), entry.m_123343_() + 0.5);
        PortalOverlayState.inPortal = false;
        PortalOverlayState.alpha = 0f;
        // A player in the portal charges: after 79 overworld ticks the overlay is on but the
        // player is still in the overworld. The 80th tick moves the player to the nether at exit's
        // block centre and floor height, sets a 100-tick cooldown, turns inPortal off and sets
        // alpha to 1.
        tick(overworld, 79);
        assertTrue(PortalOverlayState.inPortal);
        assertSame(overworld, player.level());
        tick(overworld, 1);
        assertSame(nether, player.level());
        assertEquals(exit.m_123341_() + 0.5, player.position().f_82479_);
        assertEquals(exit.m_123342_(), player.position().f_82480_);
        assertEquals(100, player.getPortalCooldown());
        assertFalse(PortalOverlayState.inPortal);
        assertEquals(1f, PortalOverlayState.alpha);
        assertTrue(nether.shown.stream().anyMatch(s -> s.what() == TheBetweenSoundEvents.LINKED_PORTAL_TELEPORT.get()));

        ServerPlayer leaving = new ServerPlayer(overworld);
        overworld.addFreshEntity(leaving);
        leaving.m_20324_(entry.m_123341_() + 0.5, entry.m_123342_(), entry.m_123343_() + 0.5);
        // A second player charges for one tick and then steps away to (10.5, 64, 10.5). After 80
        // more ticks it has not crossed, and the shared inPortal flag has turned off.
        tick(overworld, 1);
        assertTrue(PortalOverlayState.inPortal);
        leaving.m_20324_(10.5, 64, 10.5);
        tick(overworld, 80);
        assertSame(overworld, leaving.level());
        assertFalse(PortalOverlayState.inPortal);

        // A plain Entity does not charge: one tick in the portal sends it across, with the same
        // 100-tick cooldown.
        Entity entity = new Entity(overworld);
        overworld.addFreshEntity(entity);
        entity.m_20324_(entry.m_123341_() + 0.5, entry.m_123342_(), entry.m_123343_() + 0.5);
        tick(overworld, 1);
        assertSame(nether, entity.level());
        assertEquals(exit.m_123343_() + 0.5, entity.position().f_82481_);
        assertEquals(100, entity.getPortalCooldown());
    }

    @Test
    void breakingACornerTearsThePortalDownAndReEngravingReformsIt() {
        Frame broken = portal(overworld, new BlockPos(0, 64, 0));
        // Breaking corner 0, even with a plain item, empties the interior, unlights the other
        // three corners and removes KEY from the saved data.
        playerWith(overworld, new Item(new Item.Properties())).breakBlock(broken.corners.get(0));
        broken.interior.forEach(pos -> assertTrue(overworld.m_46859_(pos)));
        for (int i = 1; i < 4; i++) assertFalse(broken.state(i).m_61143_(KeystoneBlock.LIT));
        assertTrue(registered(KEY).isEmpty());

        Frame reengraved = portal(overworld, new BlockPos(20, 64, 0));
        // One tiered use turns corner 0 from FIRE to WATER, and the working portal is rekeyed at
        // once. KEY loses its entry, water:water:earth:wind gains one, the interior block entity
        // carries the new key, and all four corners stay lit.
        playerWith(overworld, new TieredItem(new Item.Properties())).useBlock(reengraved.corners.get(0));
        assertTrue(registered(KEY).isEmpty());
        assertEquals(1, registered("water:water:earth:wind").size());
        assertEquals("water:water:earth:wind", ((LinkedPortalBlockEntity) overworld.m_7702_(reengraved.interior.get(0))).getPortalKey());
        for (int i = 0; i < 4; i++) assertTrue(reengraved.state(i).m_61143_(KeystoneBlock.LIT));
    }

    @Test
    void aLinkedPairSurvivesARestart() {
        Frame from = portal(overworld, new BlockPos(0, 64, 0));
        Frame to = portal(nether, new BlockPos(0, 64, 0));
        // 51 ticks, matching the 1 + 50 of the pairing test, leave the pair stable before it is
        // saved.
        for (int i = 0; i < 51; i++) server.tick();
        BlockPos entry = from.teleportPos();
        BlockPos exit = to.teleportPos();

        // The new server is built from server.save() and ticked 51 times. Then entry must not be
        // UNSTABLE, and a plain Entity placed on entry reaches the same exit x in the nether after
        // one tick.
        MinecraftServer restarted = new MinecraftServer(server.save());
        ServerLevel overworldAgain = restarted.m_129783_();
        for (int i = 0; i < 51; i++) restarted.tick();
        assertFalse(overworldAgain.m_8055_(entry).m_61143_(LinkedPortalBlock.UNSTABLE));
        Entity entity = new Entity(overworldAgain);
        overworldAgain.addFreshEntity(entity);
        entity.m_20324_(entry.m_123341_() + 0.5, entry.m_123342_(), entry.m_123343_() + 0.5);
        restarted.tick();
        assertSame(restarted.m_129880_(Level.NETHER), entity.level());
        assertEquals(exit.m_123341_() + 0.5, entity.position().f_82479_);
    }
}
