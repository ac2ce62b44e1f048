/*
 * Share button handler for ShareActivity. It sends the activity's imageUri as a JPEG stream,
 * wrapped in a system chooser titled with the share string.
 */
package com.ralvonia.smartess.face.swap;

import android.content.Intent;
import android.view.View;

final class ShareButtonClickListener implements View.OnClickListener
{
    final ShareActivity activity;

    ShareButtonClickListener (ShareActivity a) {
        this.activity = a;
    }

    /**
     * Offers the saved JPEG to the apps that take one, through the system chooser.
     */
    @Override
    public final void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // imageUri is read at click time, not when the listener is built. SwapFlowTest checks that
        // it equals the uri Share was opened with.
        share.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }
}
