/*
 * Turns messages into UI updates on the thread that created it: what 0 shows the bottom links and
 * 1 the featured apps, each only when that list is non-empty; other codes are ignored.
 */
package com.ralvonia.smartess.face.swap;

import android.os.Handler;
import android.os.Message;

final class HomeHandler extends Handler {
    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.activity.bottomLinks.size() > 0) {
                    HomeActivity.showBottomLinks(this.activity, this.activity.bottomLinks);
                }
                break;
            case 1:
                if (this.activity.featuredApps.size() > 0) {
                    HomeActivity.showNewAppIcon(this.activity, this.activity.featuredApps);
                }
                break;
            default:
                break;
        }
    }
}
