/*
 * Static helpers that create the playback notification channel and set its description, lights and
 * vibration; the calls use API 26 classes, so callers must check the SDK level first.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Builds the playback notification channel. Its calls need API 26.
 */
public final class ChannelSupport {
    /** Nothing has to be set up before the channel is built. */
    public static void prepare() {
    }

    /**
     * This channel id must match the channelId that NotificationBuilder is given.
     */
    public static NotificationChannel createPlaybackChannel() {
        // Low importance: the notification shows without a sound.
        return new NotificationChannel("soundpulse_playback_channel", "Playback", NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureDescription(NotificationChannel channel) {
        channel.setDescription("Playback controls");
    }

    public static void configureLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void configureVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
