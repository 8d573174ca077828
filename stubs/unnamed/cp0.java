// Stand-in for a collector that owns the aborts it raises.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Passes every emit straight to the wrapped collector, and owner is ignored.
 */
public class cp0 implements FlowCollector<Object> {
    private final FlowCollector<Object> collector;

    public cp0(uh owner, FlowCollector<Object> collector) {
        this.collector = collector;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }
}
