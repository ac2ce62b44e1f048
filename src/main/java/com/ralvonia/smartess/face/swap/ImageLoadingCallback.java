package com.ralvonia.smartess.face.swap;

/**
 * One instance is created per bound row and keeps the adapter that made it.
 */
final class ImageLoadingCallback implements com.a.a.b.a.d {

	final ImageGridAdapter adapter;
	
	ImageLoadingCallback(ImageGridAdapter a) {
		this.adapter = a;
	}

}
