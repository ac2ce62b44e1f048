/*
 * Rate button handler for Home. It passes the app's own package name to
 * HomeActivity.openStorePage, and StartAndHomeTest checks that this starts a market details view
 * for that package.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;

final class HomeRateClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeRateClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens this app's own store page; Home stays open underneath.
     */
    @Override
    public final void onClick(View v) {
        HomeActivity.openStorePage(this.activity, this.activity.getPackageName());
    }
}
