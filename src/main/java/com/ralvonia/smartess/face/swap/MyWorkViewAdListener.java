package com.ralvonia.smartess.face.swap;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class MyWorkViewAdListener extends AdListener {
    final com.ralvonia.smartess.face.swap.Activity_MyWorkView activity;

    MyWorkViewAdListener(com.ralvonia.smartess.face.swap.Activity_MyWorkView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // Same exit path as MyWorkViewClickListener: close the MyWork list if it is still open,
        // start HomeActivity, and finish this screen.
        if (com.ralvonia.smartess.face.swap.Activity_MyWork.instance != null) {
            com.ralvonia.smartess.face.swap.Activity_MyWork.instance.finish();
        }
        Intent intent = new Intent(this.activity, HomeActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }
}
