// Stand-in for the StartApp ad SDK's StartAppAd (not served by Maven Central): it loads a blank ad
// at once, answers that it was received, and shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * The constructor ignores its context; loadAd reports success at once, and showAd always answers
 * true.
 */
public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        listener.onReceiveAd(this);
    }

    public boolean showAd() {
        return true;
    }
}
