/*
 * Stand-in for the ad service's listener (not served by the registries here). Since no ad ever
 * loads, no callback is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
