/*
 * Click handler that swaps the two selected faces in the activity's SwapView without the effect.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;

final class SwapFaceClickListener implements View.OnClickListener {
	final SwapActivity activity;
	
	SwapFaceClickListener (SwapActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.swapView.swapFaces(false);
	}
}
