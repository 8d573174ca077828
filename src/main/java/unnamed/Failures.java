/*
 * Static helpers that always throw: an IllegalStateException with a fixed message, or an
 * IllegalArgumentException with the caller's message.
 */
package unnamed;

/**
 * Throws for states the caller refuses. Neither call returns.
 */
public final class Failures {
    public static void fail() {
        throw new IllegalStateException("A new session holder has active listeners");
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
