// Stand-in for a decoded method call: a is the method's name.
package unnamed;

public class sa0 {
    public final Object a;

    public sa0(Object a) {
        this.a = a;
    }
}
