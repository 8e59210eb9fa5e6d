// Stand-in for the Amazon Mobile Ads SDK, which no registry serves: only the members the app
// calls, so that its screens run. It shows no ad and never calls the listener.
package com.amazon.device.ads;

import android.content.Context;

/** A full-screen ad that never loads. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setListener(DefaultAdListener listener) {
    }

    public boolean loadAd(AdTargetingOptions options) {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}
