// Stand-in for the support library's media controller implementation (Google's repository, not
// served here): it holds the framework controller in a.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

/**
 * Builds and keeps one framework MediaController for the token.
 */
public final class a {
    public final MediaController a;

    public a(Context context, MediaSession.Token token) {
        this.a = new MediaController(context, token);
    }
}
