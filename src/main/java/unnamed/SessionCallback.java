/*
 * Maps each transport control that the session receives to an action string and feeds it straight
 * into PlaybackService.onStartCommand, so session controls share one code path with notification
 * taps.
 */
package unnamed;

import android.content.Intent;
import android.media.session.MediaSession;

import com.portfolio.soundpulse.soundpulse.PlaybackService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Turns the session's transport controls into the service's own actions, the ones the
 * notification's buttons and STOP send.
 */
public final class SessionCallback extends MediaSession.Callback {
    /** The service, cleared when the session is released so it is no longer reached. */
    public final AtomicReference<PlaybackService> reference;

    public SessionCallback(PlaybackService service) {
        reference = new AtomicReference<>(service);
    }

    @Override
    public final void onPlay() {
        send("com.portfolio.soundpulse.ACTION_PLAY");
    }

    @Override
    public final void onPause() {
        send("com.portfolio.soundpulse.ACTION_PAUSE");
    }

    @Override
    public final void onSkipToNext() {
        send("com.portfolio.soundpulse.ACTION_NEXT");
    }

    @Override
    public final void onSkipToPrevious() {
        send("com.portfolio.soundpulse.ACTION_PREV");
    }

    @Override
    public final void onStop() {
        send("com.portfolio.soundpulse.STOP");
    }

    /**
     * Builds a fresh Intent that carries only an action, with flags 0 and start id 0. Once
     * reference is cleared the control is dropped silently, so a released session cannot reach a
     * destroyed service.
     */
    public final void send(String action) {
        PlaybackService service = reference.get();
        if (service != null) {
            service.onStartCommand(new Intent(action), 0, 0);
        }
    }
}
