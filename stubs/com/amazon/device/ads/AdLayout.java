// Stand-in for the Amazon Mobile Ads SDK, which no registry serves: only the members the app
// calls, so that its screens run. It shows no ad and never calls the listener.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner view of the layouts; it stays empty. */
public class AdLayout extends FrameLayout {
    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean loadAd(AdTargetingOptions options) {
        return false;
    }

    public void destroy() {
    }
}
