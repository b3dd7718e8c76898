// Stand-in for Minecraft's FriendlyByteBuf: packet fields over a netty ByteBuf, first in first out.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }

    public boolean readBoolean() { return source.readBoolean(); }
}
