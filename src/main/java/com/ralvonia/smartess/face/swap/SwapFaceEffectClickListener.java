/*
 * Click handler that swaps the two selected faces, running BitmapEffects on each cropped face
 * first.
 */
package com.ralvonia.smartess.face.swap;

import android.view.View;

final class SwapFaceEffectClickListener implements View.OnClickListener {
	final SwapActivity activity;
	
	SwapFaceEffectClickListener (SwapActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.swapView.swapFaces(true);
	}
}
