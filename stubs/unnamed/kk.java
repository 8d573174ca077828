// Stand-in for an extension loader and a logger: a() finds the named class's constructor, f logs.
package unnamed;

import android.util.Log;
import java.lang.reflect.Constructor;

/**
 * a propagates ClassNotFoundException or NoSuchMethodException from reflection; f logs at info
 * level under the tag AdMeasurement.
 */
public class kk {
    private final String className;
    private final Class<?>[] parameterTypes;

    public kk(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public Constructor<?> a() throws ReflectiveOperationException {
        return Class.forName(className).getConstructor(parameterTypes);
    }

    public static void f(String message) {
        Log.i("AdMeasurement", message);
    }
}
