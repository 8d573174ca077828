// Stand-in for a binary messenger.
package unnamed;

/**
 * Declares no methods.
 */
public interface hg {
}
