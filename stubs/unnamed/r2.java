// Stand-in for a channel reply: a(answer) passes the answer on; kind 17 tells lb whether it was handled.
package unnamed;

import java.util.Map;

public class r2 {
    private final int kind;
    private final Object target;

    public r2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void a(Object answer) {
        if (kind == 17) {
            ((lb) target).c(answer instanceof Map<?, ?> map && Boolean.TRUE.equals(map.get("handled")));
        } else {
            ((r2) target).a(answer);
        }
    }
}
