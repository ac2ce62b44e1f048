package com.ralvonia.smartess.face.swap;

final class MainAdListener extends com.google.android.gms.ads.a_2 {

    final MainActivity activity;
    
    MainAdListener (MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(int errorCode) {
    }

    @Override
    public final void b() {
        super.b();
        // The interstitial's b() is called only while the activity is still active.
        if (activity.active) activity.interstitialAd.b();
    }
}
