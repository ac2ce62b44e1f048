package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.view.View;

final class HomeMainClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMainClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // active is cleared first so HomeAdListener.onAdLoaded() skips showing the interstitial
        // once this screen is being left.
        this.activity.active = false;
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
