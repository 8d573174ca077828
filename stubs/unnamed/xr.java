// Stand-in for a flow collector.
package unnamed;

public interface xr {
}
