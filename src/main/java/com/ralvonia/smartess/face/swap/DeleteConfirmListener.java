/*
 * Confirms a delete: removes the file at the host activity's imagePath, shows a toast only if the
 * deletion succeeded, and finishes the activity either way.
 */
package com.ralvonia.smartess.face.swap;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteTarget host;

    DeleteConfirmListener(DeleteTarget host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (new File(this.host.activity.imagePath).delete()) {
            Toast.makeText(this.host.activity, "Creation deleted.", Toast.LENGTH_SHORT).show();
        }
        this.host.activity.finish();
    }
}
