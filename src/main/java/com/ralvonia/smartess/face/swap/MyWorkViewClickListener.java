package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.view.View;

final class MyWorkViewClickListener implements View.OnClickListener {
    final Activity_MyWorkView activity;

    MyWorkViewClickListener(Activity_MyWorkView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When the interstitial is loaded, it is shown and this click ends
        // without leaving the screen.
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
            return;
        }
        // Also closes the MyWork list if it is still open, so it does not remain under the home
        // screen.
        if (Activity_MyWork.instance != null) {
            Activity_MyWork.instance.finish();
        }
        Intent intent = new Intent(this.activity, HomeActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
