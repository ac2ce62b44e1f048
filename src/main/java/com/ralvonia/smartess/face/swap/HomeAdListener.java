package com.ralvonia.smartess.face.swap;

import com.google.android.gms.ads.AdListener;

final class HomeAdListener extends AdListener {
    final com.ralvonia.smartess.face.swap.HomeActivity activity;

    HomeAdListener(com.ralvonia.smartess.face.swap.HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void b() {
        super.b();
        // interstitialAd.b() is called only while active is set. Both navigation listeners clear
        // it before leaving.
        if (this.activity.active) {
            this.activity.interstitialAd.b();
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }
}
