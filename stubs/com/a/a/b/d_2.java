/*
 * Stand-in for the image loader's display options, handing on to Universal Image Loader's
 * DisplayImageOptions, which e_2 builds.
 */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
