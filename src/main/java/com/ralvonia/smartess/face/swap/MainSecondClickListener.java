/*
 * Keeps the MainActivity given at construction and hands it to the static takePhoto on every
 * click.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;

/**
 * Click handler that delegates to MainActivity.takePhoto.
 */
final class MainSecondClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    MainSecondClickListener (MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.takePhoto(activity);
    }
}
