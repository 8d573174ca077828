// Stand-in for the support library's PlaybackStateCompat (Google's repository, not served here):
// only the members PlaybackService calls.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A plain holder: the constructor stores its eleven arguments, in order, in a to k.
 */
public final class PlaybackStateCompat {
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    public final int a;
    public final long b;
    public final long c;
    public final float d;
    public final long e;
    public final int f;
    public final CharSequence g;
    public final long h;
    public final ArrayList i;
    public final long j;
    public final Bundle k;
    /** The framework state, built once from this object. */
    public PlaybackState l;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
            int errorCode, CharSequence errorMessage, long updateTime, ArrayList customActions,
            long activeItemId, Bundle extras) {
        a = state;
        b = position;
        c = bufferedPosition;
        d = speed;
        e = actions;
        f = errorCode;
        g = errorMessage;
        h = updateTime;
        i = customActions;
        j = activeItemId;
        k = extras;
    }

    public static final class CustomAction {
        public String a;
        public CharSequence b;
        public int c;
        public Bundle d;
    }
}
