// Stand-in for a codec's buffer enqueuer.
package unnamed;

/**
 * Declares no methods.
 */
public interface i70 {
}
