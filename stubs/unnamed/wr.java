// Stand-in for a flow: y collects it into the collector (a Kotlin suspend function).
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface wr {
    Object y(xr collector, Continuation<? super Unit> continuation);
}
