// Stand-in for a method codec: a call is its encoded method name; answers are [result] or [code, message, details].
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

public class ya0 extends fa0 {
    public sa0 g(ByteBuffer call) {
        return new sa0(b(call));
    }

    public ByteBuffer e(Object result) {
        return a(Collections.singletonList(result));
    }

    public ByteBuffer c(String code, String message, Object details) {
        return a(Arrays.asList(code, message, details));
    }

    public ByteBuffer d(String message, String stackTrace) {
        return c("error", message, stackTrace);
    }
}
