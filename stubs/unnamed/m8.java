// Stand-in for a binary message handler: s handles the message and answers through the reply.
package unnamed;

import java.nio.ByteBuffer;

public interface m8 {
    void s(ByteBuffer message, mg reply);
}
