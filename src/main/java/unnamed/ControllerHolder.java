/*
 * Builds one a from the context and the session token, and keeps it for the life of the holder.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.support.v4.media.session.a;

/**
 * The controller on the session's token; media button events go through it.
 */
public final class ControllerHolder {
    public final a impl;

    public ControllerHolder(Context context, MediaSession.Token token) {
        impl = new a(context, token);
    }
}
