/*
 * Sends two flags through the mod network channel and copies them into the client-side
 * PortalOverlayState. encode and decode must keep the same field order, and handle applies the
 * values on the game thread.
 */
package com.zenrivo.the_between.server.network;

import com.zenrivo.the_between.client.PortalOverlayState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PortalOverlayPacket {
    private final boolean inPortal;
    private final boolean teleported;

    public PortalOverlayPacket(boolean inPortal, boolean teleported) {
        this.inPortal = inPortal;
        this.teleported = teleported;
    }

    /**
     * Writes inPortal before teleported, so decode must read them back in that order.
     */
    public static void encode(PortalOverlayPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.inPortal);
        buf.writeBoolean(msg.teleported);
    }

    public static PortalOverlayPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first boolean read fills inPortal and the
        // second fills teleported.
        return new PortalOverlayPacket(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(PortalOverlayPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The state change is queued to run on the main thread rather than on the network thread.
        ctx.get().enqueueWork(() -> {
            PortalOverlayState.inPortal = msg.inPortal;
            // A false teleported flag leaves the current alpha untouched; only true resets it to
            // full.
            if (msg.teleported) {
                PortalOverlayState.alpha = 1F;
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
