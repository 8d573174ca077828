// Stand-in for a data source factory: d makes a data source.
package unnamed;

/**
 * Declares the single method d.
 */
public interface ih {
    jh d();
}
