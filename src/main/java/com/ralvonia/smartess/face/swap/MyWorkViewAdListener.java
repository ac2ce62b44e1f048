/*
 * After the interstitial closes, finishes the My Work list if its static instance is set, then
 * opens HomeActivity and finishes this viewer; a failed load does nothing.
 */
package com.ralvonia.smartess.face.swap;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class MyWorkViewAdListener extends AdListener {
    final Activity_MyWorkView activity;

    MyWorkViewAdListener(Activity_MyWorkView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        if (Activity_MyWork.instance != null) {
            Activity_MyWork.instance.finish();
        }
        Intent intent = new Intent(this.activity, HomeActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }
}
