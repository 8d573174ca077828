// Stand-in for a data source.
package unnamed;

/**
 * Declares no methods.
 */
public interface jh {
}
