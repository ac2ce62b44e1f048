package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class HomeRateClickListener implements View.OnClickListener {
    final com.ralvonia.smartess.face.swap.HomeActivity activity;

    HomeRateClickListener(com.ralvonia.smartess.face.swap.HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens this app's own store page; Home stays open underneath.
     */
    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + this.activity.getPackageName())));
    }
}
