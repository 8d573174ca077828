// Stand-in for a codec adapter factory: f creates the adapter for a configuration.
package unnamed;

/**
 * Declares a single factory method.
 */
public interface e70 {
    m4 f(d70 configuration);
}
