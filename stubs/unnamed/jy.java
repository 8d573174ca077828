// Stand-in for a playlist parser's filters.
package unnamed;

/**
 * Declares no methods.
 */
public interface jy {
}
