package unnamed;

/**
 * Holds the state that MainActivity reads before installing the insets listener.
 */
public final class ViewSupport {
    public static int state;
}
