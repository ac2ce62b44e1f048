package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvonia.smartess.face.swap.model.AppItem;

import java.util.ArrayList;

final class NewAppIconClickListener implements View.OnClickListener {
    final com.ralvonia.smartess.face.swap.HomeActivity activity;
    final ArrayList list;

    NewAppIconClickListener(com.ralvonia.smartess.face.swap.HomeActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Opens the store page of the featured app, the list's first entry, whose icon is shown.
     */
    @Override
    public final void onClick(View v) {
        AppItem app = (AppItem) this.list.get(0);
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.getPackageName())));
    }
}
