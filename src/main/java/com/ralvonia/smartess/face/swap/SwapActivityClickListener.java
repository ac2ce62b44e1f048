/*
 * Click handler that passes its SwapActivity to the static saveAndShare.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;

final class SwapActivityClickListener implements View.OnClickListener
{
	final SwapActivity activity;
	
	SwapActivityClickListener (SwapActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		SwapActivity.saveAndShare(activity);
	}
    
}
