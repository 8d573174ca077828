// Stand-in for a method call's result: answers through the reply it holds, encoded by the channel's codec.
package unnamed;

public class ua0 implements wa0 {
    private final MultiRoleAdapter handler;
    private final mg reply;

    public ua0(int kind, Object handler, Object reply) {
        this.handler = (MultiRoleAdapter) handler;
        this.reply = (mg) reply;
    }

    private ya0 codec() {
        return ((xa0) handler.secondary).c;
    }

    public void a(Object result) {
        reply.a(codec().e(result));
    }

    public void b() {
        reply.a(null);
    }

    public void c(String code, String message, Object details) {
        reply.a(codec().c(code, message, details));
    }
}
