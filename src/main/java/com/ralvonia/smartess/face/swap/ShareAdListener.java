package com.ralvonia.smartess.face.swap;

final class ShareAdListener extends com.google.android.gms.ads.a_2 {

    final ShareActivity activity;
    
    ShareAdListener (ShareActivity a) {
        this.activity = a;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(int errorCode) {
    }

    @Override
    public final void b()
    {
        super.b();
        // The interstitial's b() is called only while ShareActivity is still active.
        if (activity.active) activity.interstitialAd.b();
    }
}
