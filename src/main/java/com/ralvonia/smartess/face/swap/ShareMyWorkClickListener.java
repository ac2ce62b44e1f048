/*
 * On click, leaves ShareActivity for Activity_MyWork and finishes the share screen.
 */
package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.view.View;

final class ShareMyWorkClickListener implements View.OnClickListener {

    final ShareActivity activity;
    
    ShareMyWorkClickListener (ShareActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        // Cleared so that ShareAdListener shows no ad after the user has left.
        activity.active = false;
        activity.startActivity(new Intent(activity, Activity_MyWork.class));
        activity.finish();
    }
    
}
