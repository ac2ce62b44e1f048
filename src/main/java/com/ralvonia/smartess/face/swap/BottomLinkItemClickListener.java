/*
 * Click listener for Home's bottom grid of promoted apps. It keeps the activity and the list the
 * grid was built from, and turns a tapped position into that app's store page through
 * HomeActivity.openStorePage.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;
import android.widget.AdapterView;

import com.ralvonia.smartess.face.swap.model.AppItem;

import java.util.ArrayList;

final class BottomLinkItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;
    /**
     * This is a raw list of AppItem entries. It must be the same list, in the same order, as the
     * grid's adapter, or a tap opens a different app.
     */
    final ArrayList list;

    BottomLinkItemClickListener(HomeActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Opens the store page of the tapped app. position indexes the list the grid was built from.
     */
    @Override
    public final void onItemClick(AdapterView parentView, View view, int position, long id) {
        HomeActivity.openStorePage(this.activity, ((AppItem) this.list.get(position)).getPackageName());
    }
}
