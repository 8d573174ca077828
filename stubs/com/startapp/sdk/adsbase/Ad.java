// Stand-in for the StartApp ad SDK's Ad (not served by Maven Central): an ad with no content.
package com.startapp.sdk.adsbase;

/**
 * An empty type with no state or methods.
 */
public class Ad {
}
