// Stand-in for a sample queue, a track output.
package unnamed;

/**
 * Adds nothing beyond the yw0 type.
 */
public class jl0 implements yw0 {
}
