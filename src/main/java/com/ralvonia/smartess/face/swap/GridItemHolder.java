/*
 * Caches the three views of one grid cell, so a recycled cell skips the findViewById lookups.
 */
package com.ralvonia.smartess.face.swap;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GridItemHolder {
	RelativeLayout layout;
	ImageView image;
	TextView title;
}
