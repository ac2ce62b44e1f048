/*
 * Caches the image and title views of one swap item for reuse.
 */
package com.ralvonia.smartess.face.swap;

import android.widget.ImageView;
import android.widget.TextView;

final class SwapItemHolder {

	ImageView image;
	TextView title;
	
}
