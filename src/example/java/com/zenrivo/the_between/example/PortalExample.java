/*
 * Runs one portal trip as a console demo. It loads the mod, starts a server, and builds and
 * engraves the same keystone frame first in the overworld and then in the nether, using one player
 * who holds a tiered tool. It then ticks the server once and reports both frames through describe.
 * Next it moves the player inside the overworld frame and ticks until the player changes level or
 * 100 ticks pass, printing the shared PortalOverlayState fields along the way.
 */
package com.zenrivo.the_between.example;

import com.zenrivo.the_between.TheBetween;
import com.zenrivo.the_between.client.PortalOverlayState;
import com.zenrivo.the_between.server.block.KeystoneBlock;
import com.zenrivo.the_between.server.block.KeystoneEngravings;
import com.zenrivo.the_between.server.block.LinkedPortalBlock;
import com.zenrivo.the_between.server.block.entity.LinkedPortalBlockEntity;

import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

/**
 * Does the game's part for one trip: loads the mod, starts a server, builds a keystone frame in
 * the overworld and one in the nether, engraves their corners with a tiered tool and walks the
 * player into the overworld portal. Arguments: the four corner engravings, bottom-left,
 * bottom-right, top-left, top-right.
 */
public class PortalExample {
    /**
     * Argument i is engraved at CORNERS.get(i), so the default "fire" goes to (0, 64, 0) and
     * "wind" goes to (3, 68, 0).
     */
    private static final List<BlockPos> CORNERS = List.of(new BlockPos(0, 64, 0), new BlockPos(3, 64, 0), new BlockPos(0, 68, 0), new BlockPos(3, 68, 0));
    private static final BlockPos INSIDE = new BlockPos(2, 65, 0);

    public static void main(String[] args) {
        // Any argument count other than four falls back to the default key. Each word is
        // upper-cased, so "Fire" gives FIRE, and a word that names no engraving makes valueOf
        // throw IllegalArgumentException.
        List<KeystoneEngravings> key = Stream.of(args.length == 4 ? args : new String[]{"fire", "water", "earth", "wind"}).map(a -> KeystoneEngravings.valueOf(a.toUpperCase(Locale.ROOT))).toList();
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(overworld);
        overworld.addFreshEntity(player);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new TieredItem(new Item.Properties())));

        for (ServerLevel level : List.of(overworld, server.m_129880_(Level.NETHER))) {
            // useBlock takes only a position, so the player is first moved into the level whose
            // frame is being built.
            player.m_8999_(level, 1.5, 64, -2.5, 0, 0);
            for (int x = 0; x < 4; x++) {
                for (int y = 64; y < 69; y++) {
                    // Keystones go only on the edge cells (x 0 or 3, or y 64 or 68), which makes
                    // 14 blocks around a 2 by 3 interior.
                    if (x == 0 || x == 3 || y == 64 || y == 68) level.m_7731_(new BlockPos(x, y, 0), TheBetween.KEYSTONE.get().m_49966_(), 3);
                }
            }
            for (int i = 0; i < 4; i++) {
                while (level.m_8055_(CORNERS.get(i)).m_61143_(KeystoneBlock.ENGRAVING) != key.get(i)) player.useBlock(CORNERS.get(i));
            }
            System.out.println("Engraved the frame in " + describe(level));
        }
        server.tick();
        System.out.println("After one tick: " + describe(overworld) + "; " + describe(server.m_129880_(Level.NETHER)));

        player.m_8999_(overworld, INSIDE.m_123341_() + 0.5, INSIDE.m_123342_(), INSIDE.m_123343_() + 0.5, 0, 0);
        System.out.println("The player steps into the overworld portal at " + player.position());
        // The loop prints on tick 1 and on the tick the player's level changes, which also ends
        // the loop, so it prints at most two lines.
        for (int tick = 1; tick <= 100 && player.level() == overworld; tick++) {
            server.tick();
            if (tick == 1 || player.level() != overworld) {
                System.out.println("Tick " + tick + ": player in " + player.level().m_46472_().m_135782_() + " at " + player.position() + ", overlay in portal " + PortalOverlayState.inPortal + ", alpha " + PortalOverlayState.alpha);
            }
        }
    }

    /**
     * Gives, for instance, "4 of 4 corners lit, portal key fire:water:earth:wind, stable" after
     * the level name, or "no portal" when INSIDE holds no LinkedPortalBlockEntity.
     */
    private static String describe(ServerLevel level) {
        long lit = CORNERS.stream().filter(pos -> level.m_8055_(pos).m_61143_(KeystoneBlock.LIT)).count();
        String where = level.m_46472_().m_135782_() + ": " + lit + " of 4 corners lit, ";
        if (!(level.m_7702_(INSIDE) instanceof LinkedPortalBlockEntity portal)) return where + "no portal";
        return where + "portal key " + portal.getPortalKey() + (level.m_8055_(INSIDE).m_61143_(LinkedPortalBlock.UNSTABLE) ? ", unstable" : ", stable");
    }
}
