// Stand-in for a binary reply: a sends the encoded answer (null for none).
package unnamed;

import java.nio.ByteBuffer;

public interface mg {
    void a(ByteBuffer reply);
}
