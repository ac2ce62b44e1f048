/*
 * Delete button handler for the viewer. The yes button's DeleteConfirmListener is given this
 * object, and through it the viewer held in activity.
 */
package com.ralvonia.smartess.face.swap;

import android.app.AlertDialog;
import android.view.View;

/**
 * The viewer's delete button. It asks first; DeleteConfirmListener deletes the file of the
 * activity kept here.
 */
final class DeleteTarget implements View.OnClickListener {
    final Activity_MyWorkView activity;

    DeleteTarget(Activity_MyWorkView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The file is untouched until yes is pressed. No has a null listener, so it only closes
        // the dialog, and MyWorkTest checks the file still exists at that point.
        new AlertDialog.Builder(this.activity)
                .setMessage(R.string.delete_question)
                .setPositiveButton(R.string.yes, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
