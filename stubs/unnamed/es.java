// Stand-in for a collector that wraps another with state and a scope.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards every emit to b; a and c are only stored.
 */
public class es implements FlowCollector<Object> {
    public final yi0 a;
    public final FlowCollector<Object> b;
    public final vh c;

    public es(yi0 a, FlowCollector<Object> b, vh c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return b.emit(value, continuation);
    }
}
