/*
 * A Runnable that, for kind 0, creates the launch ad, stores it on MainActivity and starts loading
 * it; as the ad listener it then marks the activity ready and shows the ad when it arrives. Other
 * kinds do nothing.
 */
package unnamed;

import com.portfolio.soundpulse.soundpulse.MainActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Runs after launch. Kind 0 loads the launch ad into MainActivity.startAppAd and shows it once it
 * is received.
 */
public final class DelayedLaunchTask implements Runnable, AdEventListener {
    public final MainActivity activity;
    public final int kind;

    public DelayedLaunchTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            StartAppAd ad = new StartAppAd(activity);
            // Stored before loading so that onReceiveAd can reach the ad through the activity.
            activity.startAppAd = ad;
            ad.loadAd(this);
        }
    }

    @Override
    public final void onReceiveAd(Ad ad) {
        activity.ready = true;
        activity.startAppAd.showAd();
    }
}
