// Stand-in for a renderer's listener or output.
package unnamed;

public interface op {
}
