/*
 * Keeps the MainActivity given at construction and hands it to the static pickImage on every
 * click.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;

/**
 * Click handler that delegates to MainActivity.pickImage.
 */
final class MainFirstClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    MainFirstClickListener (MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.pickImage(activity);
    }
}
