package com.ralvonia.smartess.face.swap;

import com.google.android.gms.ads.AdListener;

final class HomeAdListener extends AdListener {
    final HomeActivity activity;

    HomeAdListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // The interstitial is shown only while active is set. Both navigation listeners clear
        // it before leaving.
        if (this.activity.active) {
            this.activity.interstitialAd.show();
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }
}
