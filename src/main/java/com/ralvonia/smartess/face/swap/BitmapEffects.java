/*
 * Holds the single image effect that the mirror swap applies to each face cutout.
 */
package com.ralvonia.smartess.face.swap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The effect behind the mirror swap: the cutout flipped left to right.
 */
final class BitmapEffects {

	/**
	 * Returns a new bitmap of the same size holding the input mirrored left to right. The input is
	 * not modified.
	 */
	static Bitmap applyEffect(Bitmap bitmap)
	{
		Matrix matrix = new Matrix();
		// A scale of -1 on x mirrors about x = 0. createBitmap moves the result back into the
		// 0..width range, so a pixel at x ends up near width - 1 - x.
		matrix.setScale(-1f, 1f);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}
}
