/*
 * Stand-in for the ad library's ad request builder, which the project can't get here.
 */
package com.google.android.gms.ads;

public class f_2 {
    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
