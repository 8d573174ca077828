// Stand-in for an event message: a and b are strings, c and d longs, e the payload.
package unnamed;

public class po {
    public final String a;
    public final String b;
    public final long c;
    public final long d;
    public final byte[] e;

    public po(String a, String b, long c, long d, byte[] e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
