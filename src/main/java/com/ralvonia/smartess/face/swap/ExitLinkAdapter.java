/*
 * Binds SwapState entries to exit-screen rows, showing each entry's icon through the activity's
 * image loader and its title as the row name.
 */
package com.ralvonia.smartess.face.swap;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.smartess.face.swap.model.SwapState;

import java.util.ArrayList;

final class ExitLinkAdapter extends ArrayAdapter {
    final Activity_Exit activity;
    int layoutRes = R.layout.exit_link_listitem;
    Context context;
    ArrayList items = new ArrayList();

    public ExitLinkAdapter(Activity_Exit activity, Context c, ArrayList items) {
        super(c, R.layout.exit_link_listitem, items);
        this.activity = activity;
        this.context = c;
        this.items = items;
    }

    /**
     * Inflates a row only when none is recycled and keeps its LinkItemHolder as the view tag;
     * either way activity.holder ends up pointing at the row being bound. context must be an
     * Activity for the inflater cast, and i indexes the list given to the constructor.
     */
    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, parent, false);
            this.activity.holder = new LinkItemHolder();
            this.activity.holder.icon = (ImageView) convertView.findViewById(R.id.exit_page_appicon);
            this.activity.holder.name = (TextView) convertView.findViewById(R.id.exit_page_appname);
            convertView.setTag(this.activity.holder);
        } else {
            this.activity.holder = (LinkItemHolder) convertView.getTag();
        }
        SwapState obj = (SwapState) this.items.get(i);
        this.activity.imageLoader.displayImage(obj.getAppIcon(), this.activity.holder.icon);
        this.activity.holder.name.setText(obj.getTitle());
        // The text size is reapplied on every bind, so recycled rows also show 18.
        this.activity.holder.name.setTextSize(18f);
        return convertView;
    }

}
