// Stand-in for a key event's callback: c tells whether the event was handled.
package unnamed;

public interface lb {
    void c(boolean handled);
}
