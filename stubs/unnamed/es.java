// Stand-in for a collector that wraps another with state and a scope.
package unnamed;

public class es implements xr {
    public final yi0 a;
    public final xr b;
    public final vh c;

    public es(yi0 a, xr b, vh c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
