// Stand-in for the state checks: p fails on false.
package unnamed;

public class p31 {
    public static void p(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
