// Stand-in for a track output.
package unnamed;

public interface yw0 {
}
