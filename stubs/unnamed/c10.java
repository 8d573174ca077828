// Stand-in for a binary messenger's binder.
package unnamed;

/**
 * Declares no methods.
 */
public interface c10 {
}
