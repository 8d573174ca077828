// Stand-in for a holder of a static value the binding lookup reads.
package unnamed;

public class g {
    public static int d;
}
