// Stand-in for a basic message reply: x sends the answer.
package unnamed;

public interface t8 {
    void x(Object result);
}
