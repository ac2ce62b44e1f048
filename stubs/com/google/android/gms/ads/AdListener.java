/*
 * Stand-in for the ad service's AdListener: the a_2 callbacks plus onAdFailedToLoad. Not the ad SDK.
 */
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {
    public void onAdFailedToLoad(int errorCode) {
    }
}
