/*
 * Stand-in for the image loader itself, handing on to Universal Image Loader's ImageLoader
 * singleton: a() the instance, a(configuration) init, a(uri, view[, listener]) displayImage.
 */
package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.a.d;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public static f_2 a() {
        return INSTANCE;
    }

    public void a(ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration);
    }

    public void a(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public void a(String uri, ImageView imageView, d listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, listener);
    }
}
