// Stand-in for a codec configuration: a names the codec, b/d/e go to configure, c is the track's format.
package unnamed;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * Builds Info and Format from the two name strings, and stores the other arguments as given.
 */
public class d70 {
    public final Info a;
    public final MediaFormat b;
    public final Format c;
    public final Surface d;
    public final MediaCrypto e;

    public d70(String codecName, MediaFormat b, String mimeType, Surface d, MediaCrypto e) {
        this.a = new Info(codecName);
        this.b = b;
        this.c = new Format(mimeType);
        this.d = d;
        this.e = e;
    }

    public static class Info {
        public final String a;

        Info(String a) {
            this.a = a;
        }
    }

    public static class Format {
        public final String m;

        Format(String m) {
            this.m = m;
        }
    }
}
