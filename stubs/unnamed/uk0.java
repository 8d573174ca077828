// Stand-in for a safe collector around a collector in its context; o() has nothing to release here.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;

public class uk0 {
    public uk0(FlowCollector<?> collector, CoroutineContext context) {
    }

    public void o() {
    }
}
