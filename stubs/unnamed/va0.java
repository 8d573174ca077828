// Stand-in for a method call handler.
package unnamed;

public interface va0 {
    void onMethodCall(sa0 call, wa0 result);
}
