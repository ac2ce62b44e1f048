package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.view.View;

final class MyWorkViewClickListener implements View.OnClickListener {
    final com.ralvonia.smartess.face.swap.Activity_MyWorkView activity;

    MyWorkViewClickListener(com.ralvonia.smartess.face.swap.Activity_MyWorkView activity) {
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
        if (com.ralvonia.smartess.face.swap.Activity_MyWork.instance != null) {
            com.ralvonia.smartess.face.swap.Activity_MyWork.instance.finish();
        }
        Intent intent = new Intent(this.activity, com.ralvonia.smartess.face.swap.HomeActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
