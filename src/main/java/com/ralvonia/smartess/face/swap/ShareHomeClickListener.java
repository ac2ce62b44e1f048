/*
 * On click, leaves ShareActivity for HomeActivity and finishes the share screen.
 */
package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.view.View;

final class ShareHomeClickListener implements View.OnClickListener
{
    final ShareActivity activity;
    
    ShareHomeClickListener (ShareActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        // Cleared first so that an interstitial loading late is not shown over the next screen.
        activity.active = false;
        activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
        activity.finish();
    }
}
