/*
 * Robolectric tests for MainActivity, each on a fully set-up activity. They check the WebView
 * setup and bridge, the inset-driven top margin, the delayed launch ad, the bridge's service
 * intents, back handling and teardown. Time-based checks advance the main looper's clock by hand.
 */
package com.portfolio.soundpulse.soundpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import unnamed.NativeBridge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup takes the activity through create, start and resume until it is visible; the
     * controller is kept so that teardown can be driven later.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(id);
    }

    /**
     * Converts dp to pixels with truncation; at density 1.5, dp(8) gives 12.
     */
    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private int topMargin() {
        return ((ViewGroup.MarginLayoutParams) activity.webView.getLayoutParams()).topMargin;
    }

    @Test
    public void launchShowsTheWebPlayerBelowTheStatusBar() {
        ShadowWebView webView = shadowOf(activity.webView);
        assertEquals("https://webapp.example", webView.getLastLoadedUrl());
        assertTrue(webView.getJavascriptInterface("SoundPulseNative") instanceof NativeBridge);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());
        assertEquals(Color.parseColor("#0A0A0F"), webView.getBackgroundColor());
        assertTrue(statusBarHeight() > 0);
        // At launch the web player must sit 8 dp below the status bar height.
        assertEquals(statusBarHeight() + dp(8), topMargin());
        // The WebView must be the first child of the content frame.
        assertEquals(activity.webView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Creating the activity must store it in PlaybackService's static activity field.
        assertEquals(activity, PlaybackService.activity);
    }

    @Test
    public void windowInsetsMoveTheTopMarginAndZeroFallsBack() {
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 100, 0, 0)).build();
        // Example: at density 1.5, a 100 px status bar inset gives a margin of 100 + 12 = 112 px.
        activity.webView.dispatchApplyWindowInsets(insets);
        assertEquals(100 + dp(8), topMargin());

        // Empty insets report a top inset of 0, which must fall back to the status bar height
        // rather than leaving a margin of only 8 dp.
        activity.webView.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        assertEquals(statusBarHeight() + dp(8), topMargin());
    }

    @Test
    public void launchAdIsShownAfterTwoAndAHalfSeconds() {
        assertEquals("YOUR_STARTAPP_APP_ID", StartAppSDK.appId);
        // After 2400 ms nothing has run yet, so no ad exists. The next 100 ms reach the 2500 ms
        // mark, when the task creates the ad; ready being true shows that its receive callback has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(activity.startAppAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.startAppAd != null);
        assertTrue(activity.ready);
    }

    @Test
    public void bridgeStartsPlaybackServiceWithUpdateAndStop() {
        // The bridge is fetched the way the page sees it, by its registered name.
        NativeBridge bridge = (NativeBridge) shadowOf(activity.webView).getJavascriptInterface("SoundPulseNative");
        bridge.startOrUpdate("Song", "Band", "http://art/1.png", true, 12L, 300L);
        // Under Robolectric, startService only records the intent, so the test pops it and checks
        // the action, the explicit component and every extra.
        Intent update = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(PlaybackService.class.getName(), update.getComponent().getClassName());
        assertEquals("com.portfolio.soundpulse.START_OR_UPDATE", update.getAction());
        assertEquals("Song", update.getStringExtra("title"));
        assertEquals("Band", update.getStringExtra("artist"));
        assertEquals("http://art/1.png", update.getStringExtra("artwork"));
        assertTrue(update.getBooleanExtra("isPlaying", false));
        assertEquals(12L, update.getLongExtra("position", 0));
        assertEquals(300L, update.getLongExtra("duration", 0));

        bridge.stop();
        Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.portfolio.soundpulse.STOP", stop.getAction());
        assertEquals(PlaybackService.class.getName(), stop.getComponent().getClassName());
    }

    @Test
    public void backGoesBackInHistoryElseSendsTheTaskBack() {
        ShadowWebView webView = shadowOf(activity.webView);
        // With history available, back must navigate the WebView and must not move the task.
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        webView.setCanGoBack(false);
        // Without history, back must leave goBack untouched, move the task to the back, and not
        // finish the activity.
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyClearsTheServiceLinkAndDestroysTheWebView() {
        ShadowWebView webView = shadowOf(activity.webView);
        // Full teardown must clear the service's static activity link, set the field to null and
        // destroy the WebView without pausing it.
        controller.pause().stop().destroy();
        assertNull(PlaybackService.activity);
        assertNull(activity.webView);
        assertTrue(webView.wasDestroyCalled());
        assertFalse(webView.wasOnPauseCalled());
    }
}
