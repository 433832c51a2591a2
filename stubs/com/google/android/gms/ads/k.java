/*
 * Stand-in for the ad library's interstitial ad, which the project can't get here. It never loads
 * an ad, so a(), "is loaded", is always false and leaving a tab is never held up by an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    public k(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad for the request; this stand-in has none to load. */
    public void a(d_2 request) {
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
