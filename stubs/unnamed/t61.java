// Stand-in for the app set ID storage failure.
package unnamed;

public class t61 extends Exception {
    public t61(String message) {
        super(message);
    }
}
