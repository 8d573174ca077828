// Stand-in for a collector that owns the aborts it raises.
package unnamed;

public class cp0 implements xr {
    public cp0(uh owner, xr collector) {
    }
}
