// Stand-in for the Amazon Mobile Ads SDK, which no registry serves: only the members the app
// calls, so that its screens run. It shows no ad and never calls the listener.
package com.amazon.device.ads;

/** The app key and the testing and logging switches; nothing reads them here. */
public final class AdRegistration {
    private AdRegistration() {
    }

    public static void setAppKey(String appKey) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static void enableLogging(boolean enable) {
    }
}
