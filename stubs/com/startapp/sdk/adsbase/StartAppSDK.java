// Stand-in for the StartApp ad SDK (not served by Maven Central): it makes no network call and only
// records the app id it was initialised with.
package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * init only records appId, and setTestAdsEnabled does nothing.
 */
public final class StartAppSDK {
    public static String appId;

    public static void setTestAdsEnabled(boolean enabled) {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }
}
