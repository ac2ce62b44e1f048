/*
 * Stores the tapped row as selectedPosition before calling openWork, so later readers such as
 * MyWorkAdListener find the same index.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;
import android.widget.AdapterView;

final class MyWorkItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_MyWork activity;

    MyWorkItemClickListener(Activity_MyWork activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parentView, View view, int selectedPos, long id) {
        this.activity.selectedPosition = selectedPos;
        this.activity.openWork(this.activity.selectedPosition);
    }
}
