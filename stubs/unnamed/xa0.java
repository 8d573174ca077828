// Stand-in for a method channel: b is its name, c its codec; b(handler) sets its handler.
package unnamed;

public class xa0 {
    public final String b;
    public final ya0 c;
    public Object handler;

    public xa0(hg messenger, String b, ya0 c, Object taskQueue) {
        this.b = b;
        this.c = c;
    }

    public void b(Object handler) {
        this.handler = handler;
    }
}
