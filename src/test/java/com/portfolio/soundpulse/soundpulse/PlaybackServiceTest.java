/*
 * Robolectric tests that drive PlaybackService by hand. The bridge records a started intent, and
 * the helpers pop it, or take a notification button's saved intent, and pass it straight to
 * onStartCommand. Each test then reads the foreground notification, the session's published state
 * and metadata, the last script run in the page, and the wake lock. The artwork test serves a real
 * PNG over a loopback HTTP server and polls while the worker thread fetches it.
 */
package com.portfolio.soundpulse.soundpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.MediaMetadata;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.ControllerCallback;
import unnamed.NativeBridge;
import unnamed.SessionImpl;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    /**
     * A real set-up activity is needed so that the bridge exists and the service has a WebView to
     * send commands to.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final NativeBridge bridge = (NativeBridge) shadowOf(activity.webView).getJavascriptInterface("SoundPulseNative");
    /**
     * Only create runs; start intents are delivered by hand through onStartCommand.
     */
    private final ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
    private final PlaybackService service = controller.get();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Sends the service the intent that the bridge started it with. */
    private int fromBridge() {
        // Pops the oldest recorded started-service intent, so each bridge call must be followed by
        // exactly one fromBridge, or later calls read a stale intent.
        return service.onStartCommand(shadowOf(activity.getApplication()).getNextStartedService(), 0, 1);
    }

    private int tap(int action) {
        // Example: index 1 is the Play or Pause button, as in "Previous Pause Next"; the intent
        // saved inside its PendingIntent is what a tap would deliver.
        Notification.Action button = notification().actions[action];
        return service.onStartCommand(shadowOf(button.actionIntent).getSavedIntent(), 0, 1);
    }

    private Notification notification() {
        return shadowOf(service).getLastForegroundNotification();
    }

    private SessionImpl impl() {
        return service.session.impl;
    }

    private String page() {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    private static String titles(Notification n) {
        StringBuilder text = new StringBuilder();
        for (Notification.Action action : n.actions) text.append(action.title).append(' ');
        return text.toString().trim();
    }

    private static Intent mediaButton(KeyEvent event) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event);
    }

    @Test
    public void updatePublishesNowPlayingAndKeepsMissingValues() {
        bridge.startOrUpdate("Song", "Band", null, true, 5000L, 200000L);
        // A playing update must return START_STICKY and post foreground notification 1001 with the
        // track, three buttons and the ongoing flag.
        assertEquals(Service.START_STICKY, fromBridge());
        Notification n = notification();
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Song", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Band", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Previous Pause Next", titles(n));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, impl().playbackState.a);
        assertEquals(5000L, impl().playbackState.l.getPosition());
        // Speed 1.0 lets controllers advance the position themselves while the track plays.
        assertEquals(1.0f, impl().playbackState.l.getPlaybackSpeed(), 0f);
        MediaMetadata metadata = impl().metadata.b;
        assertEquals("Song", metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        assertEquals("Band", metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
        assertEquals(200000L, metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));

        // Null strings and a zero duration mean unchanged, so the old title, artist and duration
        // must survive. The pause turns the middle button into Play and drops the ongoing flag, so
        // the notification becomes dismissible.
        bridge.startOrUpdate(null, null, null, false, 6000L, 0L);
        fromBridge();
        n = notification();
        assertEquals("Song", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Previous Play Next", titles(n));
        assertEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, impl().playbackState.l.getState());
        assertEquals(200000L, impl().metadata.b.getLong(MediaMetadata.METADATA_KEY_DURATION));
        assertEquals("Band", impl().metadata.b.getString(MediaMetadata.METADATA_KEY_ARTIST));
    }

    @Test
    public void artworkIsFetchedAndBecomesLargeIconAndAlbumArt() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 bitmap encoded as PNG; its width and height are checked separately after the
        // round trip.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/art.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        bridge.startOrUpdate("Song", "Band", base + "/art.png", true, 0L, 1000L);
        fromBridge();
        // Waits for the worker thread's fetch and for the main-looper post that stores the bitmap.
        awaitArtwork(true);
        assertEquals(4, service.artwork.getWidth());
        assertEquals(Icon.TYPE_BITMAP, notification().getLargeIcon().getType());
        assertEquals(3, impl().metadata.b.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART).getHeight());

        // A failed fetch leaves the track without art, and the notification is still posted.
        bridge.startOrUpdate("Other", "Band", base + "/missing.png", true, 0L, 1000L);
        fromBridge();
        // Waiting for absence works because the null result is still posted and overwrites the
        // earlier bitmap.
        awaitArtwork(false);
        assertEquals("Other", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(notification().getLargeIcon());
        assertNull(impl().metadata.b.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART));
    }

    private void awaitArtwork(boolean present) throws InterruptedException {
        // Polls at most 200 times with 25 ms sleeps, about five seconds in all; each pass idles
        // the main looper so that the posted handover runs.
        for (int i = 0; i < 200 && (service.artwork != null) != present; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(present, service.artwork != null);
    }

    @Test
    public void notificationButtonsChangeStateAndTellThePage() {
        bridge.startOrUpdate("Song", "Band", null, true, 0L, 1000L);
        fromBridge();
        // The content intent must open an activity.
        assertTrue(shadowOf(notification().contentIntent).isActivityIntent());

        // Tapping the middle button toggles playback, and the state, the button label and the
        // command sent to the page must all change together.
        tap(1);
        assertFalse(service.playing);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, impl().playbackState.a);
        assertEquals("Previous Play Next", titles(notification()));
        assertTrue(page().contains("'pause'"));

        tap(1);
        assertTrue(service.playing);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, impl().playbackState.a);
        assertEquals("Previous Pause Next", titles(notification()));
        assertTrue(page().contains("'play'"));

        // Index 2 is Next and index 0 is Previous; each must reach the page as its own command.
        tap(2);
        assertTrue(page().contains("'next'"));
        tap(0);
        assertTrue(page().contains("'previous'"));
    }

    @Test
    public void stopPausesThePageReleasesTheLockAndStopsTheService() {
        bridge.startOrUpdate("Song", "Band", null, true, 0L, 1000L);
        fromBridge();
        bridge.stop();
        // Stop must return START_NOT_STICKY, pause the page, release the wake lock, leave the
        // foreground while removing the notification, and stop the service.
        assertEquals(Service.START_NOT_STICKY, fromBridge());
        assertFalse(service.playing);
        assertTrue(page().contains("'pause'"));
        assertFalse(service.wakeLock.isHeld());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void mediaButtonsReachTheSessionCallbackAndNeedAKeyEvent() {
        KeyEvent pause = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        // A media button intent that carries a key event is accepted even before anything has
        // played.
        assertEquals(Service.START_STICKY, service.onStartCommand(mediaButton(pause), 0, 1));
        try {
            // Without a key event the call must throw, with exactly this message.
            service.onStartCommand(mediaButton(null), 0, 1);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("KeyEvent may not be null", expected.getMessage());
        }

        bridge.startOrUpdate("Song", "Band", null, true, 0L, 1000L);
        fromBridge();
        // Calling the session callback directly runs the framework's media button handling. It
        // dispatches each key to the matching transport method when the current state's actions
        // allow it, and so on to a service action.
        assertTrue(impl().callbackHolder.onMediaButtonEvent(mediaButton(pause)));
        assertFalse(service.playing);
        assertTrue(page().contains("'pause'"));
        impl().callbackHolder.onMediaButtonEvent(mediaButton(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        assertTrue(service.playing);
        impl().callbackHolder.onMediaButtonEvent(mediaButton(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertTrue(page().contains("'next'"));
        impl().callbackHolder.onMediaButtonEvent(mediaButton(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
        assertTrue(page().contains("'previous'"));
        // Stop goes through onStop to the STOP action, which ends the service.
        impl().callbackHolder.onMediaButtonEvent(mediaButton(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP)));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void everyLiveControllerCallbackHearsStateChanges() {
        // The broadcast runs from the entry with the highest binder hash down, so the dead
        // callback takes that binder and is called before the live one.
        Binder one = new Binder();
        Binder two = new Binder();
        // Which callback takes the dead role depends on identity hashes, so both binders are
        // assigned per run.
        boolean oneHigher = System.identityHashCode(one) > System.identityHashCode(two);
        List<Integer> heard = new ArrayList<>();
        impl().controllerCallbacks.register(new Callback(heard, oneHigher ? two : one, false));
        // The dead callback throws DeadObjectException every time, yet the live one must still
        // hear each change once: the update's PLAYING and the tap's PAUSED.
        impl().controllerCallbacks.register(new Callback(heard, oneHigher ? one : two, true));

        bridge.startOrUpdate("Song", "Band", null, true, 0L, 1000L);
        fromBridge();
        tap(1);
        assertEquals(List.of(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_PAUSED), heard);
    }

    @Test
    public void partialWakeLockIsHeldOnceWhilePlayingAndReleasedOnDestroy() {
        bridge.startOrUpdate("Song", "Band", null, true, 0L, 1000L);
        fromBridge();
        // A second playing update must not acquire the lock again, so getTimesHeld stays at 1.
        bridge.startOrUpdate(null, null, null, true, 10L, 0L);
        fromBridge();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals("SoundPulse::PlaybackWakeLock", shadowOf(lock).getTag());
        assertEquals(1, shadowOf(lock).getTimesHeld());

        // Kept before destroy, because destroy must set service.session to null.
        SessionImpl impl = impl();
        // Destroy must release the lock, drop the session and clear the callback's service
        // reference, so that late controls are ignored.
        controller.destroy();
        assertFalse(lock.isHeld());
        assertNull(service.session);
        assertNull(impl.callbackHolder.reference.get());
    }

    /**
     * A fake controller callback that returns a chosen binder and either records each state it
     * hears or throws DeadObjectException, as a dead controller would.
     */
    private static final class Callback implements ControllerCallback {
        private final List<Integer> heard;
        private final IBinder binder;
        private final boolean dead;

        Callback(List<Integer> heard, IBinder binder, boolean dead) {
            this.heard = heard;
            this.binder = binder;
            this.dead = dead;
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) throws DeadObjectException {
            if (dead) throw new DeadObjectException();
            heard.add(state.a);
        }

        @Override
        public IBinder asBinder() {
            // RemoteCallbackList keys its entries on this binder, so two callbacks need two
            // binders.
            return binder;
        }
    }
}
