// Stand-in for the Amazon Mobile Ads SDK, which no registry serves: only the members the app
// calls, so that its screens run. It shows no ad and never calls the listener.
package com.amazon.device.ads;

/** What a loaded ad is, as the listener callbacks name it. */
public class AdProperties {
}
