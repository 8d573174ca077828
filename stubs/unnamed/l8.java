// Stand-in for a basic message handler: d handles the message and answers through the reply.
package unnamed;

public interface l8 {
    void d(Object message, t8 reply);
}
