/*
 * Builds the mod's SimpleChannel and registers its message types on it, giving each one a number
 * from a shared counter.
 */
package com.zenrivo.the_between.server.registry;

import com.zenrivo.the_between.server.network.PortalOverlayPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class TheBetweenNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides accept a peer only when its version string exactly equals "1".
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("the_between", "network")).clientAcceptedVersions(PROTOCOL_VERSION::equals).serverAcceptedVersions(PROTOCOL_VERSION::equals).networkProtocolVersion(() -> PROTOCOL_VERSION).simpleChannel();
    protected static int packetID = 0;

    public static void init(){
        // Ids follow the order of registerMessage calls, so both sides must register messages in
        // the same order.
        INSTANCE.registerMessage(getPacketID(), PortalOverlayPacket.class, PortalOverlayPacket::encode, PortalOverlayPacket::decode, PortalOverlayPacket::handle);
    }

    public static int getPacketID() {
        // Post-increment returns the current value, so the first id is 0 and the next is 1.
        return packetID++;
    }
}
