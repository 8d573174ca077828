/*
 * Shows the web app full screen in a WebView and links it to the native playback service. onCreate
 * colors the system bars, works out a top margin from the status bar height, starts the ad SDK,
 * and configures the WebView with a JavaScript bridge. It then loads the page, installs an insets
 * listener, and publishes itself through PlaybackService.activity so the service can post commands
 * to the page. onDestroy clears that static reference and destroys the WebView. Back presses walk
 * the page history before sending the task to the background.
 */
package com.portfolio.soundpulse.soundpulse;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import unnamed.AppWebChromeClient;
import unnamed.AppWebViewClient;
import unnamed.BaseActivity;
import unnamed.DelayedLaunchTask;
import unnamed.GameWebView;
import unnamed.NativeBridge;
import unnamed.StatusBarInsetsListener;
import unnamed.WindowInsetsHelper;

public final class MainActivity extends BaseActivity {
    /**
     * Passed unchanged to DelayedLaunchTask as its second argument when the delayed task is posted
     * at the end of onCreate.
     */
    public static final int launchAdKind = 0;

    public GameWebView webView;
    public StartAppAd startAppAd;
    public boolean ready;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Match the status bar and navigation bar colors to the page background */
        try {
            getWindow().setStatusBarColor(Color.parseColor("#0A0A0F"));
            getWindow().setNavigationBarColor(Color.parseColor("#0A0A0F"));
        } catch (Exception ignored) {
        }

        /* Dynamically Calculate the Status Bar Height to Prevent Webview Header Overlap */
        int statusBarHeight;
        // getIdentifier returns 0 when the system dimension is missing, and any lookup error also
        // leaves the height at 0, so both cases reach the density fallback below.
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = (resourceId > 0) ? getResources().getDimensionPixelSize(resourceId) : 0;
        } catch (Exception e) {
            statusBarHeight = 0;
        }
        if (statusBarHeight <= 0) {
            // Fallback of 38 dp converted to pixels; at density 3.0 this gives 114 px, plus the 24
            // px buffer, for a top margin of 138 px.
            statusBarHeight = (int) (38.0f * getResources().getDisplayMetrics().density);
        }
        int paddingBuffer = (int) (8.0f * getResources().getDisplayMetrics().density);
        int finalTopMargin = statusBarHeight + paddingBuffer;

        /* Initialize StartApp Ads */
        try {
            StartAppSDK.setTestAdsEnabled(false);
            // A failed init is only logged, so the WebView is still built and loaded without ads.
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.disableSplash();
            Log.d("SoundPlusAds", "StartAppSDK initialized for Production (App ID: YOUR_STARTAPP_APP_ID, Live Mode)");
        } catch (Exception e) {
            Log.e("SoundPlusAds", "StartAppSDK init error: " + e.getMessage());
        }

        /* Build WebView Programmatically with Inset Margin */
        final GameWebView webView = new GameWebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = finalTopMargin;
        webView.setLayoutParams(params);
        webView.setBackgroundColor(Color.parseColor("#0A0A0F"));
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        /* Allow media playback without a user gesture */
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new AppWebViewClient());
        webView.setWebChromeClient(new AppWebChromeClient());
        // The bridge is registered before loadUrl because an injected object becomes visible only
        // to pages loaded after it is added.
        webView.addJavascriptInterface(new NativeBridge(this), "SoundPulseNative");
        webView.loadUrl("https://webapp.example");
        
        /* Install a window insets listener on the web view */
        try {
            // The listener gets the same three values used for the initial margin, so it can
            // recompute the margin when the system reports new insets.
            StatusBarInsetsListener insetsListener = new StatusBarInsetsListener(statusBarHeight, paddingBuffer, finalTopMargin);
            WindowInsetsHelper.applyInsetsListener(webView, insetsListener);
        } catch (Exception ignored) {
        }

        // The field is set before the view is attached so the lifecycle methods below can reach
        // the WebView.
        this.webView = webView;
        addContentView(webView, webView.getLayoutParams());

        /* Set Activity Reference for Services */
        PlaybackService.activity = this;

        /* Run the delayed task after 2.5 seconds */
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedLaunchTask(this, launchAdKind), 2500L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The service checks this field for null before posting UI commands, so clearing it stops
        // commands reaching a destroyed activity.
        PlaybackService.activity = null;
        WebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }
        this.webView = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView != null) {
            // Timers are resumed rather than paused, so page scripts keep running while the
            // activity is not in the foreground.
            webView.resumeTimers();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        WebView webView = this.webView;
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public final void onBackPressed() {
        WebView webView = this.webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Moving the task back keeps the activity and its WebView alive instead of finishing
            // them.
            moveTaskToBack(true);
        }
    }
}
