// Stand-in for a channel: b its messenger (an m8) or other contents, c its name, d its codec (fa0).
package unnamed;

import java.util.Map;

public class l90 {
    public Object b;
    public Object c;
    public Object d;

    public l90(m6[] processors) {
        b = processors;
    }

    public void c0(Map<String, Object> message, r2 callback) {
        fa0 codec = (fa0) d;
        ((m8) b).s(codec.a(message), reply -> callback.a(codec.b(reply)));
    }
}
