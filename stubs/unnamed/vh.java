// Stand-in for a flow's coroutine scope.
package unnamed;

public interface vh {
}
