/*
 * Stand-in for the image loader's configuration, handing on to Universal Image Loader's default
 * ImageLoaderConfiguration.
 */
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g {
    public static ImageLoaderConfiguration a(Context context) {
        return ImageLoaderConfiguration.createDefault(context);
    }
}
