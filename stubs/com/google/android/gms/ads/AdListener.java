/*
 * Stand-in for the ad service's AdListener. Not the ad SDK: no ad ever loads here, so nothing
 * calls these.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
