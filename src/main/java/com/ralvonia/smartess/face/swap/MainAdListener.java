package com.ralvonia.smartess.face.swap;

import com.google.android.gms.ads.AdListener;

final class MainAdListener extends AdListener {

    final MainActivity activity;
    
    MainAdListener (MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // The interstitial is shown only while the activity is still active.
        if (activity.active) activity.interstitialAd.show();
    }
}
