// Stand-in for a renderer.
package unnamed;

public interface nj0 {
}
