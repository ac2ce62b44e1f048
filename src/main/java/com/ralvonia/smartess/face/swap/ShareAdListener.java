/*
 * Ad listener for ShareActivity that shows the interstitial once it loads; closing it or a failed
 * load does nothing.
 */
package com.ralvonia.smartess.face.swap;

import com.google.android.gms.ads.AdListener;

final class ShareAdListener extends AdListener {

    final ShareActivity activity;
    
    ShareAdListener (ShareActivity a) {
        this.activity = a;
    }

    /**
     * Left empty, as is onAdFailedToLoad, so a failed load leaves the screen as it is.
     */
    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdLoaded()
    {
        super.onAdLoaded();
        // The interstitial is shown only while ShareActivity is still active.
        if (activity.active) activity.interstitialAd.show();
    }
}
