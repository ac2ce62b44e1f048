/*
 * Closes the dialog held since construction rather than the one handed to onClick, and leaves the
 * exit screen open.
 */
package com.ralvonia.smartess.face.swap;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ExitDismissListener implements DialogInterface.OnClickListener {
    final Activity_Exit activity;
    private final AlertDialog dialog;

    ExitDismissListener(Activity_Exit activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
