// Stand-in for a collector's fresh state.
package unnamed;

public class yi0 {
}
