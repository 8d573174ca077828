/*
 * Promotes a service to the foreground with its notification and declares the media-playback type;
 * that three-argument call exists only from API 29, so callers gate on the SDK level.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts the service in the foreground as media playback; needs API 29.
 */
public final class ForegroundStarter {
    public static void start(Service service, Notification notification) {
        // The fixed id 1001 makes each call replace the existing notification.
        service.startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
