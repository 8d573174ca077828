// Stand-in for a playlist parser's transformers.
package unnamed;

/**
 * Declares no methods.
 */
public interface fy {
}
