// Stand-in for Forge's TickEvent: the start and end of a client tick.
package net.minecraftforge.event;

public class TickEvent {
    public final Phase phase;

    protected TickEvent(Phase phase) { this.phase = phase; }

    public enum Phase {
        START, END
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase); }
    }
}
