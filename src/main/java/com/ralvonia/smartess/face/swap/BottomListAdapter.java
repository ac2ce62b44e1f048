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

final class BottomListAdapter extends ArrayAdapter {
    final HomeActivity activity;
    ArrayList items = new ArrayList();
    int layoutRes = R.layout.bottom_listitem;
    Context context;

    public BottomListAdapter(HomeActivity activity, Context c, ArrayList items) {
        super(c, R.layout.bottom_listitem, items);
        this.activity = activity;
        this.context = c;
        this.items = items;
    }

    /**
     * Rows are reused through the holder kept as the view tag. activity.holder always holds the
     * last row bound. context must be an Activity because of the inflate cast, and i indexes the
     * list given at construction.
     */
    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, parent, false);
            this.activity.holder = new SwapItemHolder();
            this.activity.holder.image = (ImageView) convertView.findViewById(R.id.bottom_icon);
            this.activity.holder.title = (TextView) convertView.findViewById(R.id.bottom_name);
            convertView.setTag(this.activity.holder);
        } else {
            this.activity.holder = (SwapItemHolder) convertView.getTag();
        }
        SwapState swap = (SwapState) this.items.get(i);
        this.activity.imageLoader.displayImage(swap.getAppIcon(), this.activity.holder.image);
        this.activity.holder.title.setText(swap.getTitle());
        return convertView;
    }
}
