// Stand-in for androidx.media's MediaButtonReceiver (Google's repository, not served here): PlaybackService
// only reads a.
package androidx.media.session;

public final class MediaButtonReceiver {
    public static final int a = 0;
}
