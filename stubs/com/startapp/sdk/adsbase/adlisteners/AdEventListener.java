// Stand-in for the StartApp ad SDK's AdEventListener (not served by Maven Central).
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

/**
 * Declares only onReceiveAd, with no failure callback.
 */
public interface AdEventListener {
    void onReceiveAd(Ad ad);
}
