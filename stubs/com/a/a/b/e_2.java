/*
 * Stand-in for the image loader's display-options builder, handing on to Universal Image Loader's
 * DisplayImageOptions.Builder. a, b and c are the loading, empty-uri and failure images; h and i
 * the memory and disk caches; m whether EXIF orientation is applied.
 */
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class e_2 {
    public int a;
    public int b;
    public int c;
    public boolean h;
    public boolean i;
    public boolean m;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public e_2 a(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public d_2 a() {
        return new d_2(new DisplayImageOptions.Builder()
                .showImageOnLoading(a)
                .showImageForEmptyUri(b)
                .showImageOnFail(c)
                .cacheInMemory(h)
                .cacheOnDisk(i)
                .considerExifParams(m)
                .bitmapConfig(config)
                .build());
    }
}
