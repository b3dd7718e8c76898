// Stand-in for Forge's NetworkEvent: the context a packet handler runs in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        /**
         * Work runs at once on the calling thread; Forge queues it for the main thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {}
    }
}
