/*
 * Adapts a list of StringPair items to grid cells. Each cell shows the pair's first value as a
 * caption and loads the file at its second value as the image. getView inflates a cell only when
 * no recycled one is given and keeps its views in a GridItemHolder tag. It then binds the text and
 * image through the shared ImageLoader, which the constructor initialises with default settings.
 */
package com.ralvonia.smartess.face.swap;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.ralvonia.smartess.face.swap.model.StringPair;

import java.util.ArrayList;

public final class ImageGridAdapter extends ArrayAdapter{
	private Context context;
	private int itemLayoutId = R.layout.flexible_mywork_grid_item;
	/**
	 * This is the same list the superclass receives, and every element must be a StringPair or the
	 * cast in getView fails.
	 */
	private ArrayList items = new ArrayList();
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public ImageGridAdapter(Context context, ArrayList objects) {
		super(context, R.layout.flexible_mywork_grid_item, objects);
		this.context = context;
		this.items = objects;
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder option = new DisplayImageOptions.Builder();
		// ic_menu_gallery is shown both while loading and for an empty uri.
		option.showImageOnLoading(android.R.drawable.ic_menu_gallery);
		option.showImageForEmptyUri(android.R.drawable.ic_menu_gallery);
		displayOptions = option.build();
		// This runs on each construction, so the global ImageLoader is initialised before any
		// getView call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	}

	@Override
	public final View getView(int index, View rowView, ViewGroup parent) {
		GridItemHolder holder;
		// A recycled row already carries its holder as the tag set below, so only new rows pay for
		// inflation and lookups.
		if (rowView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(itemLayoutId, parent, false);
			holder = new GridItemHolder();
			holder.title = (TextView) rowView.findViewById(R.id.text);
			holder.image = (ImageView) rowView.findViewById(R.id.mywork_grid_image);
			holder.layout = (RelativeLayout) rowView.findViewById(R.id.layout_grid_item);
			rowView.setTag(holder);
		} else {
			holder = (GridItemHolder) rowView.getTag();
		}
		
		StringPair item = (StringPair) items.get(index);
		holder.title.setText(item.first);
		try
		{
			String uri = "file://" + item.second;
			imageLoader.displayImage(uri, holder.image, new ImageLoadingCallback(this));
			// Each cell is a third of the screen height, for example 640 px on a 1920 px display.
			// The catch sets the same height, so a failed load still keeps the rows even.
			rowView.setLayoutParams (new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 3));
		}
		catch (Exception ex){
			rowView.setLayoutParams (new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 3));
		}
		return rowView;
	}
}
