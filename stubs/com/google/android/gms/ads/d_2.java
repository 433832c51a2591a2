/*
 * Stand-in for the ad library's ad request, which the project can't get here; it carries nothing.
 */
package com.google.android.gms.ads;

public class d_2 {
}
