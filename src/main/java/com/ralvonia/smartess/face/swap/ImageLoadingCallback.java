/*
 * Loading listener that keeps a reference to its adapter but overrides no callbacks.
 */
package com.ralvonia.smartess.face.swap;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadingCallback extends SimpleImageLoadingListener {

	final ImageGridAdapter adapter;
	
	ImageLoadingCallback(ImageGridAdapter a) {
		this.adapter = a;
	}

}
