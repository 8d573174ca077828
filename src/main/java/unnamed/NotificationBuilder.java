/*
 * Callers fill the public fields, the action list and the optional media style, then call build.
 * Build copies them into a framework Notification.Builder, adds each action in list order and
 * applies the media style and large icon when they are set. Finally it ORs the flags from the
 * notification field into the result.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

/**
 * Collects a notification's parts and builds the framework Notification. The icon and flags are
 * taken from notification.
 */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int visibility;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public IconCompat largeIcon;
    public MediaNotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts text to 5120 characters, so an overlong title cannot bloat the notification. */
    public static CharSequence limitLength(CharSequence text) {
        // Example: a 6000-character title comes back as its first 5120 characters; null and
        // shorter text are returned unchanged.
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    public final void setStyle(MediaNotificationStyle style) {
        this.style = style;
    }

    public final Notification build() {
        // The channel id is used only on API 26 and later, where the two-argument constructor
        // exists.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setVisibility(visibility);
        // Actions keep their list order, so the indices in the style's compactActions refer to
        // positions in this list.
        for (NotificationAction action : actions) {
            builder.addAction(new Notification.Action.Builder(Icon.createWithResource(context, action.icon), action.title, action.intent).build());
        }
        if (style != null) {
            builder.setStyle(new Notification.MediaStyle().setMediaSession(style.token).setShowActionsInCompactView(style.compactActions));
        }
        if (largeIcon != null) {
            builder.setLargeIcon(Icon.createWithBitmap((Bitmap) largeIcon.b));
        }
        // The builder computes its own flags, so the extra ones in notification.flags are ORed in
        // afterwards; an ongoing flag set there, for example, survives into the result.
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
