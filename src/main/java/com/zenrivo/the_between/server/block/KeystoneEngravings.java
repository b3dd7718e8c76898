package com.zenrivo.the_between.server.block;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * The engraving on a keystone. The four corner engravings of a frame make its portal key.
 */
public enum KeystoneEngravings implements StringRepresentable {
    /**
     * NONE comes first. Tool use cycles through the declaration order and wraps from WIND back to
     * NONE.
     */
    NONE,
    FIRE,
    WATER,
    EARTH,
    WIND;

    @Override
    public String m_7912_() {
        // This lower-case name is the form joined with colons in portal keys, such as
        // "fire:water:earth:wind".
        return name().toLowerCase(Locale.ROOT);
    }
}
