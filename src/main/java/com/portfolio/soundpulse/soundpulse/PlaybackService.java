/*
 * Mirrors the web player's state into a media session and a foreground media notification, and
 * routes notification and hardware controls back to the page. START_OR_UPDATE intents carry title,
 * artist, artwork URL, play state, position and duration. The service stores these, pushes a
 * playback state to the session, and rebuilds the notification, or starts an artwork load on a
 * worker thread when the URL changes. Notification buttons send ACTION_PREV, PLAY, PAUSE and NEXT
 * intents back to this service. It updates local state where needed and forwards a command string
 * to MainActivity through the static activity field. updateNotification and updatePlaybackState
 * need the session created in onCreate and skip their session work while it is null. A partial
 * wake lock is taken on create and on play, and is released by STOP and onDestroy.
 */
package com.portfolio.soundpulse.soundpulse;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ArtworkLoader;
import unnamed.ChannelSupport;
import unnamed.CompactMap;
import unnamed.ControllerCallback;
import unnamed.ControllerHolder;
import unnamed.Failures;
import unnamed.ForegroundStarter;
import unnamed.MediaNotificationStyle;
import unnamed.MetadataBuilder;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.PlaybackStateExtras;
import unnamed.PlaybackStateFactory;
import unnamed.SessionCallback;
import unnamed.SessionHolder;
import unnamed.SessionImpl;
import unnamed.UiCommand;
import unnamed.WorkerThread;

public final class PlaybackService extends Service {
    /**
     * Stays null until onCreate stores a session, and is set back to null in onDestroy.
     */
    public SessionHolder session;
    /**
     * The title and artist defaults stand in for any START_OR_UPDATE intent that omits them.
     */
    public String title = "SoundPulse";
    public String artist = "Playing Music";
    public Bitmap artwork;
    /**
     * The last artwork URL a load was started for; an update carrying the same URL reuses the
     * cached bitmap instead of loading again.
     */
    public String artworkUrl;
    public boolean playing;
    public long position;
    public long duration;
    public PowerManager.WakeLock wakeLock;
    /**
     * Set and cleared by MainActivity; while it is null, play, pause, next and previous commands
     * are not forwarded to the page.
     */
    public static MainActivity activity;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The channel is created only on API 26 and later, where notifications must belong to a
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSupport.prepare();
            NotificationChannel channel = ChannelSupport.createPlaybackChannel();
            ChannelSupport.configureDescription(channel);
            ChannelSupport.configureLights(channel);
            ChannelSupport.configureVibration(channel);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // The session is built once per service instance. The media-button and transport-control
        // flags let hardware keys and system controls reach SessionCallback.
        if (session == null) {
            /* Set up the media session */
            SessionHolder sess = new SessionHolder(this);
            sess.impl.session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            sess.impl.setCallback(new SessionCallback(this), new Handler());
            sess.impl.session.setActive(true);

            /* Check the listeners registered for the active state */
            // A new holder is expected to have no active listeners. If one is present,
            // Failures.fail() is called and the method returns before the session is stored and
            // before the wake lock is taken.
            Iterator<Object> iterator = sess.activeListeners.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                Failures.fail();
                return;
            }
            session = sess;
        }
        // Runs whether or not a session already existed, but is skipped on the early return above.
        acquireWakeLock();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The action is null when the intent is null, which happens when the system restarts a
        // sticky service; that case falls through to START_STICKY.
        String action = intent != null ? intent.getAction() : null;
        if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
            SessionHolder sess = session;
            // An intent without a KEY_EVENT extra skips this block and ends at the final
            // START_STICKY.
            if (sess != null && intent != null && "android.intent.action.MEDIA_BUTTON".equals(intent.getAction()) && intent.hasExtra("android.intent.extra.KEY_EVENT")) {
                KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                ControllerHolder mediaController = sess.controller;
                if (keyEvent != null) {
                    // The key event goes through the session's controller, so it reaches
                    // SessionCallback the same way a system media key does.
                    mediaController.impl.a.dispatchMediaButtonEvent(keyEvent);
                    return START_STICKY;
                }
                // A null key event is reported through Failures.illegalArgument, and the service
                // returns START_STICKY_COMPATIBILITY instead of START_STICKY.
                Failures.illegalArgument("KeyEvent may not be null");
                return START_STICKY_COMPATIBILITY;
            }
        } else if (action != null) {
            switch (action) {
                case "com.portfolio.soundpulse.START_OR_UPDATE": {
                    String newTitle = intent.getStringExtra("title");
                    // Missing title, artist, position or duration keep their previous values, but
                    // a missing isPlaying counts as paused because its default is false.
                    if (newTitle == null) newTitle = title;
                    String newArtist = intent.getStringExtra("artist");
                    if (newArtist == null) newArtist = artist;
                    String newArtworkUrl = intent.getStringExtra("artwork");
                    boolean newPlaying = intent.getBooleanExtra("isPlaying", false);
                    long newPosition = intent.getLongExtra("position", position);
                    long newDuration = intent.getLongExtra("duration", duration);

                    title = newTitle;
                    artist = newArtist;
                    playing = newPlaying;
                    position = newPosition;
                    // Only a positive duration replaces the stored one; if the stored duration is
                    // 180000 and an update sends 0, it stays 180000.
                    if (newDuration > 0) {
                        duration = newDuration;
                    }

                    // The wake lock is taken on play, but a pause update does not release it.
                    if (newPlaying) {
                        acquireWakeLock();
                    }

                    updatePlaybackState(position, newPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);

                    // On this branch updateNotification is not called here; the loader runs on a
                    // WorkerThread and gets this service as an argument.
                    if (newArtworkUrl != null && !newArtworkUrl.equals(artworkUrl)) {
                        artworkUrl = newArtworkUrl;
                        ArtworkLoader loader = new ArtworkLoader(0, newArtworkUrl, this);
                        new WorkerThread(loader).start();
                        return START_STICKY;
                    } else {
                        // With no URL or an unchanged URL, the notification is rebuilt straight
                        // away with the bitmap already held.
                        updateNotification(artwork);
                        return START_STICKY;
                    }
                }
                case "com.portfolio.soundpulse.ACTION_PLAY": {
                    // Local state and the session change first, so the rebuilt notification shows
                    // a Pause button before the page is told to play.
                    playing = true;
                    updatePlaybackState(position, PlaybackStateCompat.STATE_PLAYING);
                    updateNotification(artwork);
                    if (activity != null) {
                        activity.runOnUiThread(new UiCommand(8, "play", activity));
                    }
                    return START_STICKY;
                }
                case "com.portfolio.soundpulse.ACTION_PAUSE": {
                    playing = false;
                    updatePlaybackState(position, PlaybackStateCompat.STATE_PAUSED);
                    updateNotification(artwork);
                    if (activity != null) {
                        activity.runOnUiThread(new UiCommand(8, "pause", activity));
                    }
                    return START_STICKY;
                }
                // Next and previous leave the stored track state untouched and are only forwarded
                // to the page.
                case "com.portfolio.soundpulse.ACTION_NEXT": {
                    if (activity != null) {
                        activity.runOnUiThread(new UiCommand(8, "next", activity));
                        return START_STICKY;
                    }
                    return START_STICKY;
                }
                case "com.portfolio.soundpulse.ACTION_PREV": {
                    if (activity != null) {
                        activity.runOnUiThread(new UiCommand(8, "previous", activity));
                        return START_STICKY;
                    }
                    return START_STICKY;
                }
                case "com.portfolio.soundpulse.STOP": {
                    playing = false;
                    if (activity != null) {
                        activity.runOnUiThread(new UiCommand(8, "pause", activity));
                    }
                    // The wake lock is released only if held; releasing an unheld lock would
                    // throw.
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    stopForeground(STOP_FOREGROUND_REMOVE);
                    stopSelf();
                    // START_NOT_STICKY stops the system from restarting the service after this
                    // explicit stop.
                    return START_NOT_STICKY;
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Creates the partial wake lock once and reuses it. It acquires the lock only when not held,
     * because wake locks are reference counted by default and each extra acquire would need its
     * own release. Each acquire has a timeout of 4 × 60 × 60 × 1000 = 14,400,000 ms, so the lock
     * also ends after four hours.
     */
    public final void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SoundPulse::PlaybackWakeLock");
        }
        if (wakeLock == null || !wakeLock.isHeld()) {
            if (wakeLock != null) wakeLock.acquire(4 * 60 * 60 * 1000L);
        }
    }

    /**
     * Publishes metadata to the session for the lock screen and system UI, then builds the media
     * notification with three transport actions and runs the service in the foreground. Without a
     * session it does nothing.
     */
    public final void updateNotification(Bitmap bitmap) {
        SessionHolder sess = session;
        if (sess == null) return;

        SessionImpl impl = sess.impl;

        /* Update Metadata on Session to notify lock screen and system UI */
        MetadataBuilder metadataBuilder = new MetadataBuilder(21);
        Bundle metadataBundle = metadataBuilder.data;
        metadataBuilder.putString("android.media.metadata.TITLE", title);
        metadataBuilder.putString("android.media.metadata.ARTIST", artist);
        metadataBuilder.putString("android.media.metadata.ALBUM", "SoundPulse");
        if (duration > 0) {
            CompactMap keyTypes = MediaMetadataCompat.c;
            // If the key is registered with a different value type, Failures.illegalArgument is
            // called and the whole update, notification included, is dropped.
            if (keyTypes.containsKey("android.media.metadata.DURATION")
                    && keyTypes.getOrDefault("android.media.metadata.DURATION", null).intValue() != 0) {
                Failures.illegalArgument("The android.media.metadata.DURATION key cannot be used to put a long");
                return;
            }
            metadataBundle.putLong("android.media.metadata.DURATION", duration);
        }
        if (bitmap != null) {
            CompactMap keyTypes = MediaMetadataCompat.c;
            // The same type check guards the bitmap put.
            if (keyTypes.containsKey("android.media.metadata.ALBUM_ART")
                    && keyTypes.getOrDefault("android.media.metadata.ALBUM_ART", null).intValue() != 2) {
                Failures.illegalArgument("The android.media.metadata.ALBUM_ART key cannot be used to put a Bitmap");
                return;
            }
            metadataBundle.putParcelable("android.media.metadata.ALBUM_ART", bitmap);
        }
        
        MediaMetadataCompat metadata = new MediaMetadataCompat(metadataBundle);
        impl.metadata = metadata;
        MediaSession frameworkSession = impl.session;
        
        MediaMetadata frameworkMetadata = metadata.b;
        // The framework metadata is made by writing the compat metadata to a Parcel and reading it
        // back as MediaMetadata, then kept on the compat object for reuse.
        if (frameworkMetadata == null) {
            android.os.Parcel parcel = android.os.Parcel.obtain();
            metadata.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            frameworkMetadata = MediaMetadata.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            metadata.b = frameworkMetadata;
        }
        frameworkSession.setMetadata(frameworkMetadata);

        Intent clickIntent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity already at the top of the stack when the notification
        // is tapped, instead of stacking a new one.
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent clickPending = PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent prevIntent = new Intent(this, PlaybackService.class);
        prevIntent.setAction("com.portfolio.soundpulse.ACTION_PREV");
        // Each PendingIntent has its own request code (0 to 3). FLAG_UPDATE_CURRENT swaps in the
        // current extras, and FLAG_IMMUTABLE sets the mutability that newer Android versions
        // require.
        PendingIntent prevPending = PendingIntent.getService(this, 1, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The middle button always offers the opposite of the current state, so while playing it
        // sends ACTION_PAUSE with a pause icon.
        String playAction = playing ? "com.portfolio.soundpulse.ACTION_PAUSE" : "com.portfolio.soundpulse.ACTION_PLAY";
        int playIcon = playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        Intent playIntent = new Intent(this, PlaybackService.class);
        playIntent.setAction(playAction);
        PendingIntent playPending = PendingIntent.getService(this, 2, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent nextIntent = new Intent(this, PlaybackService.class);
        nextIntent.setAction("com.portfolio.soundpulse.ACTION_NEXT");
        PendingIntent nextPending = PendingIntent.getService(this, 3, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationBuilder notificationBuilder = new NotificationBuilder(this, "soundpulse_playback_channel");
        notificationBuilder.notification.icon = android.R.drawable.ic_media_play;
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
        notificationBuilder.contentText = NotificationBuilder.limitLength(artist);
        notificationBuilder.contentIntent = clickPending;
        // Public visibility shows the full notification on the lock screen.
        notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC;
        // The ongoing flag is set only while playing, so a paused notification is not marked as an
        // ongoing event.
        if (playing) {
            notificationBuilder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
        } else {
            notificationBuilder.notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
        }
        notificationBuilder.actions.add(new NotificationAction(android.R.drawable.ic_media_previous, "Previous", prevPending));
        notificationBuilder.actions.add(new NotificationAction(playIcon, playing ? "Pause" : "Play", playPending));
        notificationBuilder.actions.add(new NotificationAction(android.R.drawable.ic_media_next, "Next", nextPending));

        /* Media style bound to the session token, showing all three actions in compact view */
        MediaNotificationStyle mediaStyle = new MediaNotificationStyle();
        mediaStyle.token = impl.token;
        // The indices follow the order the actions were added, so previous, play/pause and next
        // all appear in the compact view.
        mediaStyle.compactActions = new int[]{0, 1, 2};
        notificationBuilder.setStyle(mediaStyle);

        /* Add artwork graphic */
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                /* Before API 27, scale large bitmaps down to the large icon limits */
                Context context = notificationBuilder.context;
                Resources resources = context.getResources();
                int maxIconWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                int maxIconHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (bitmap.getWidth() > maxIconWidth || bitmap.getHeight() > maxIconHeight) {
                    // The smaller of the two ratios keeps the aspect ratio, and Math.max(1, …)
                    // avoids dividing by zero. For a 1000×500 bitmap and 200×200 limits, the ratio
                    // is min(0.2, 0.4) = 0.2, giving 200×100.
                    double ratio = Math.min(maxIconWidth / (double) Math.max(1, bitmap.getWidth()), maxIconHeight / (double) Math.max(1, bitmap.getHeight()));
                    int w = (int) Math.ceil(bitmap.getWidth() * ratio);
                    int h = (int) Math.ceil(bitmap.getHeight() * ratio);
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                }
            }
            IconCompat largeIcon = new IconCompat(1);
            largeIcon.b = bitmap;
            notificationBuilder.largeIcon = largeIcon;
        }

        /* Build the notification and run in the foreground */
        Notification notification = notificationBuilder.build();
        // On API 29 and later ForegroundStarter is used. Earlier versions call startForeground
        // with id 1001, and later calls with the same id replace the shown notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundStarter.start(this, notification);
        } else {
            startForeground(1001, notification);
        }
    }

    /**
     * Speed is 1 while playing and 0 otherwise, and the state is stamped with elapsedRealtime, so
     * controllers can project the current position. For example, position 30000 at speed 1 reads
     * as 35000 after 5000 ms. The advertised actions let the system offer seek, next, previous,
     * play, pause and stop.
     */
    public final void updatePlaybackState(long position, int state) {
        float speed = (state == PlaybackStateCompat.STATE_PLAYING) ? 1.0f : 0.0f;
        
        /* No custom actions. */
        ArrayList customActions = new ArrayList();
        long timestamp = SystemClock.elapsedRealtime();
        
        PlaybackStateCompat playbackState = new PlaybackStateCompat(
            state,
            position,
            0L, // buffered position
            speed,
            PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_STOP,
            0, // error code
            null, // error message
            timestamp,
            customActions,
            MediaSession.QueueItem.UNKNOWN_ID, // active queue id
            null // extras
        );
        
        // Without a session the state is built but discarded.
        SessionHolder sess = session;
        if (sess != null) {
            SessionImpl impl = sess.impl;
            impl.playbackState = playbackState;

            /* Notify the registered controller callbacks */
            synchronized (impl.lock) {
                RemoteCallbackList<ControllerCallback> callbacks = impl.controllerCallbacks;
                for (int index = callbacks.beginBroadcast() - 1; index >= 0; index--) {
                    ControllerCallback callback = callbacks.getBroadcastItem(index);
                    try {
                        callback.onPlaybackStateChanged(playbackState);
                    } catch (RemoteException ignored) {
                    }
                }
                callbacks.finishBroadcast();
            }

            MediaSession frameworkSession = impl.session;
            /* Create the framework playback state once and cache it */
            if (playbackState.l == null) {
                PlaybackState.Builder stateBuilder = PlaybackStateFactory.newBuilder();
                PlaybackStateFactory.setState(stateBuilder, playbackState.a, playbackState.b, playbackState.d, playbackState.h);
                PlaybackStateFactory.setBufferedPosition(stateBuilder, playbackState.c);
                PlaybackStateFactory.setActions(stateBuilder, playbackState.e);
                PlaybackStateFactory.setErrorMessage(stateBuilder, playbackState.g);
                ArrayList actions = playbackState.i;
                int size = actions.size();
                for (int index = 0; index < size; index++) {
                    PlaybackStateCompat.CustomAction customAction = (PlaybackStateCompat.CustomAction) actions.get(index);
                    PlaybackState.CustomAction.Builder actionBuilder = PlaybackStateFactory.newCustomActionBuilder(customAction.a, customAction.b, customAction.c);
                    PlaybackStateFactory.setCustomActionExtras(actionBuilder, customAction.d);
                    PlaybackStateFactory.addCustomAction(stateBuilder, PlaybackStateFactory.buildCustomAction(actionBuilder));
                }
                PlaybackStateFactory.setActiveQueueItemId(stateBuilder, playbackState.j);
                PlaybackStateExtras.setExtras(stateBuilder, playbackState.k);
                playbackState.l = PlaybackStateFactory.build(stateBuilder);
            }
            frameworkSession.setPlaybackState(playbackState.l);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The wake lock is released only if held; the session teardown follows.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        SessionHolder sess = session;
        if (sess != null) {
            MediaSession frameworkSession = sess.impl.session;
            // Killing the callback list unregisters all remote controller callbacks before the
            // session is released.
            sess.impl.controllerCallbacks.kill();
            // On API 27 only, pending messages on the framework session's internal callback
            // handler are removed through reflection, so queued callbacks are not delivered after
            // release. Any reflection failure is only logged.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                try {
                    java.lang.reflect.Field field = frameworkSession.getClass().getDeclaredField("mCallback");
                    field.setAccessible(true);
                    Handler callbackHandler = (Handler) field.get(frameworkSession);
                    if (callbackHandler != null) {
                        callbackHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                    Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e);
                }
            }
            // The callback is detached and the holder's reference cleared before release, so no
            // further callbacks reach this service.
            frameworkSession.setCallback(null);
            sess.impl.callbackHolder.reference.set(null);
            frameworkSession.release();
        }
        // With the session null, any later updateNotification call and the session part of
        // updatePlaybackState do nothing.
        session = null;
    }
}
