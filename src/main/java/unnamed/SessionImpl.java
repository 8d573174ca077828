/*
 * Wraps a framework MediaSession and reads its token once, at construction. It keeps the latest
 * published playback state and metadata next to the registered controller callbacks and the
 * transport callback.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The framework media session with the state the service publishes on it.
 */
public final class SessionImpl {
    public final MediaSession session;
    public final MediaSession.Token token;
    public final Object lock = new Object();
    public final RemoteCallbackList<ControllerCallback> controllerCallbacks = new RemoteCallbackList<>();
    public PlaybackStateCompat playbackState;
    public MediaMetadataCompat metadata;
    public SessionCallback callbackHolder;

    public SessionImpl(Context context, String tag) {
        session = new MediaSession(context, tag);
        token = session.getSessionToken();
    }

    /**
     * The handler picks the thread the callbacks run on; the callback is also kept in
     * callbackHolder so it can be reached, and its service reference cleared, later.
     */
    public final void setCallback(SessionCallback callback, Handler handler) {
        callbackHolder = callback;
        session.setCallback(callback, handler);
    }
}
