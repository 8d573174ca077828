/*
 * A mutable holder that NotificationBuilder.build reads to apply the framework media style.
 */
package unnamed;

import android.media.session.MediaSession;

/**
 * The media style: the session it is bound to and the actions shown in the compact view.
 */
public final class MediaNotificationStyle {
    public MediaSession.Token token;
    public int[] compactActions;
}
