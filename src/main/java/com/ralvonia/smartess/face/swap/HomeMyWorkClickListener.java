package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.view.View;

final class HomeMyWorkClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMyWorkClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // active is cleared first so HomeAdListener.onAdLoaded() skips showing the interstitial
        // once this screen is being left.
        this.activity.active = false;
        this.activity.startActivity(new Intent(this.activity, Activity_MyWork.class));
        this.activity.finish();
    }
}
