/*
 * Click handler for Home's featured-app icon. It keeps the list whose first entry the icon shows.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;

import com.ralvonia.smartess.face.swap.model.AppItem;

import java.util.ArrayList;

final class NewAppIconClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final ArrayList list;

    NewAppIconClickListener(HomeActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Opens the store page of the featured app, the list's first entry, whose icon is shown.
     */
    @Override
    public final void onClick(View v) {
        // get(0) needs at least one entry. PromotedAppsTest reads the same first entry of
        // featuredApps to check which page opened.
        HomeActivity.openStorePage(this.activity, ((AppItem) this.list.get(0)).getPackageName());
    }
}
