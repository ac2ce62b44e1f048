/*
 * When the interstitial closes, opens Activity_MyWorkView with the path of the work at
 * selectedPosition as the imgPath extra; selectedPosition must already be set by the item click. A
 * failed load does nothing.
 */
package com.ralvonia.smartess.face.swap;

import android.content.Intent;

import com.ralvonia.smartess.face.swap.model.StringPair;
import com.google.android.gms.ads.AdListener;

final class MyWorkAdListener extends AdListener {
    final Activity_MyWork activity;

    MyWorkAdListener(Activity_MyWork activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(this.activity, Activity_MyWorkView.class);
        intent.putExtra("imgPath", ((StringPair) this.activity.works.get(this.activity.selectedPosition)).second);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }
}
