/*
 * Stand-in for the ad service's banner view. Not the ad SDK: no banner ever loads, so it stays an
 * empty frame that takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks nothing, while the SDK throws if the ad size or unit ID is unset.
     */
    public void loadAd(AdRequest request) {
    }
}
