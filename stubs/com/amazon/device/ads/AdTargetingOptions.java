// Stand-in for the Amazon Mobile Ads SDK, which no registry serves: only the members the app
// calls, so that its screens run. It shows no ad and never calls the listener.
package com.amazon.device.ads;

/** Targeting options of an ad request. */
public class AdTargetingOptions {
    public AdTargetingOptions enableGeoLocation(boolean enable) {
        return this;
    }
}
