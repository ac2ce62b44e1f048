/*
 * Leaves the exit screen for HomeActivity, starting it from the application context and then
 * finishing this activity so it does not stay behind.
 */
package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.view.View;

final class ExitHomeClickListener implements View.OnClickListener {
    final Activity_Exit activity;

    ExitHomeClickListener(Activity_Exit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.activity.getApplicationContext(), HomeActivity.class);
        this.activity.startActivity(i);
        this.activity.finish();
    }
}
