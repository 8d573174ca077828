// Stand-in for a flow's abort: a is the collector that raised it.
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Carries the raising collector in a, with a fixed message.
 */
public class b extends CancellationException {
    public final Object a;

    public b(Object a) {
        super("Flow was aborted");
        this.a = a;
    }
}
