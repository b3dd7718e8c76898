/*
 * Static state that the overlay tick handler updates and the render handler reads.
 */
package com.zenrivo.the_between.client;

public class PortalOverlayState {
    public static float alpha = 0f;
    public static boolean inPortal = false;
}
