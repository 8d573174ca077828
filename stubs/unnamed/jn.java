// Stand-in for a marker interface.
package unnamed;

/**
 * Declares no methods.
 */
public interface jn {
}
