/*
 * Holds a photo fitted to the screen with two face boxes over it, and builds a swapped image from
 * them. detectFaces must run before swapFaces, because swapFaces reads both boxes and detectFaces
 * is what sets them. detectFaces scales the photo by bgScale, finds faces on a resized copy and
 * maps them back into display coordinates. swapFaces cuts out each box, clears the area outside a
 * face shape, blurs the edge and pastes the result into the other box. onDraw paints the current
 * bitmap at the origin with the boxes on top, and touch events move the boxes.
 */
package com.ralvonia.smartess.face.swap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows a photo scaled to fit the screen, with two draggable face boxes over it. Once swapFaces
 * has run, it shows the swapped result instead.
 */
public class SwapView extends View
{
	
	/**
	 * This is the detector's capacity, though only the first two faces found become boxes.
	 */
	private int maxFaces = 3;
	private boolean enabled = true;
	private boolean pending = false;

	/**
	 * Ratio of the original photo size to its displayed size; dividing by it maps original
	 * coordinates onto the screen.
	 */
	float bgScale = 1.0f;
	
	/**
	 * Ratio of the detection bitmap to the original photo; detected coordinates are divided by it
	 * to get back to original size.
	 */
	float detectScale = 1.0f;
	int imageWidth, imageHeight;
	float screenHeight, screenWidth, guideHeight, guideWidth;
	
	SelectionBox leftFace;
	SelectionBox rightFace;
	Bitmap sourceBitmap;
	Bitmap guideWidthBitmap;
	Bitmap guideHeightBitmap;
	/**
	 * Stays null until swapFaces succeeds, and while it is null createScaledCopy and onDraw use
	 * sourceBitmap.
	 */
	Bitmap swappedBitmap;
	private FaceDetector.Face[] faces;
	private int faceCount;
	private FaceDetector faceDetector;
	private float eyeDistance;
	
	/**
	 * Set even when the box sizes are rejected, in which case onDraw falls back to sourceBitmap.
	 */
	boolean swapped;
	
	public SwapView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public SwapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public SwapView(Context context)
	{
		super(context);
		init(context);
	}
	
	/**
	 * Returns a same-size copy of the swapped result if there is one, otherwise of the source, for
	 * callers that save the current picture.
	 */
	final Bitmap createScaledCopy()
	{
		if (swappedBitmap != null)
		{
			return Bitmap.createScaledBitmap(swappedBitmap, swappedBitmap.getWidth(), swappedBitmap.getHeight(), false);
		}
		
		return Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
	}
	
	/**
	 * Starts with the bundled placeholder as the source. Width is checked first, so a 1440 px wide
	 * placeholder on a 1080 px screen gives a bgScale of about 1.33.
	 */
	@SuppressWarnings("deprecation")
	private void init(Context context)
	{
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.swap_press);
		guideWidthBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_crop_width);
		guideHeightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_crop_height);
		imageWidth = sourceBitmap.getWidth();
		imageHeight = sourceBitmap.getHeight();
		guideHeight = guideWidthBitmap.getHeight();
		guideWidth = guideWidthBitmap.getWidth();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		Log.d("SF", imageWidth + " > " +  screenWidth);
		Log.d("SF", imageHeight + " > " +  screenHeight);
		if (imageWidth > screenWidth)
		{
			bgScale = imageWidth / (1.0f * screenWidth);
		}
		else if (imageHeight > screenHeight)
		{
			bgScale = imageHeight / (1.0f * screenHeight);
		}
		Log.d("SF", "bgScale " + bgScale);
	}
	
	/**
	 * A square photo, or one no wider than half the screen, keeps the earlier bgScale. Otherwise
	 * bgScale becomes width over screen width, so a 3000x4000 photo on a 1080 px screen gets 2.78
	 * and is shown at 1080x1440. A photo narrower than the screen gets a bgScale below 1 and is
	 * enlarged.
	 */
	final void detectFaces(Bitmap bitmap)
	{
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
		Log.d("SF", "image width " + imageWidth + " height " + imageHeight);
		Log.d("SF", "screen width " + screenWidth + " height " + screenHeight);
		if ((imageWidth < imageHeight) && imageWidth > screenWidth / 2)
		{
			Log.d("SF", "width image scaling");
			bgScale = imageWidth / (1.0f * screenWidth);
		}
		else if (imageWidth > imageHeight && (imageWidth > screenWidth / 2))
		{
			Log.d("SF", "height image scaling");
			bgScale = imageWidth / (1.0f * screenWidth);
		}
		
		// Consider the general case where the image is bigger than the screen:
		float scale = (float)(1.0 / bgScale);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// Filtering is on here, so the displayed copy is smoothed when it is resized.
		sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		imageWidth = sourceBitmap.getWidth();
		imageHeight = sourceBitmap.getHeight();
		
		
		try{
			
			
			Log.d("SF", "before scale width " + bitmap.getWidth());
			// The detection copy ends up about 256 times bgScale wide. With a 3000 px original
			// shown at 1080, detectScale is 0.237 and the detector sees a 711 px wide image.
			detectScale = 256f / sourceBitmap.getWidth();
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * detectScale), (int)(bitmap.getHeight() * detectScale), false);
			Log.d("SF", "after scale width " + bitmap.getWidth());
			
			faces = new FaceDetector.Face[maxFaces];
			faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), maxFaces);
			// The count is at most maxFaces, and only faces[0] to faces[count-1] are filled.
			faceCount = faceDetector.findFaces(bitmap, faces);
			
			Log.d("SF", "No. of facedetected " + faceCount);
			for(int i = 0; i < faceCount; i++) 
			{
				FaceDetector.Face face = faces[i];
				PointF pt = new PointF();
				face.getMidPoint(pt);
				eyeDistance = face.eyesDistance();
				
				Log.d("SF", "eye distance " + eyeDistance);
				
				
				// A box is a square of side twice the eye distance, centred on the midpoint, then
				// mapped to the screen. For a 3000 px original shown at 1080 with a detection copy
				// 711 px wide, a midpoint at x = 355.5 becomes 355.5 / 2.78 / 0.237, about 540,
				// the middle of the screen.
				if (i == 0)
				{
					leftFace = new SelectionBox(this, this,
							(pt.x - eyeDistance) / bgScale / detectScale, (pt.y - eyeDistance) / bgScale / detectScale,
							(pt.x + eyeDistance) / bgScale / detectScale, (pt.y + eyeDistance) / bgScale / detectScale);	
				}
				else if (i == 1)
				{
					rightFace = new SelectionBox(this, this,
							(pt.x - eyeDistance) / bgScale / detectScale, (pt.y - eyeDistance) / bgScale / detectScale,
							(pt.x + eyeDistance) / bgScale / detectScale, (pt.y + eyeDistance) / bgScale / detectScale);
				}
			}
			
			int width = sourceBitmap.getWidth();
			int height = sourceBitmap.getHeight();
			
			// With no face found, the defaults are left 10% to 40% of the width and right 50% to
			// 90%, both from 10% to 60% of the height. Boxes from an earlier call are kept
			// instead, because the fields are not cleared.
			if (leftFace == null)
			{
				leftFace = new SelectionBox(this, this,
						(float)(width * 0.1), (float)(height * 0.1), (width * 0.4f), (height * 0.6f));
			}
			
			if (rightFace == null)
			{
				rightFace = new SelectionBox(this, this,
						(float)(width * 0.5), (float)(height * 0.1), (width * 0.9f), (height * 0.6f));
			}
			
			invalidate();
			
		}
		catch(Exception ex)
		{
			Log.e("SF", "error " + ex.getMessage());
		}
	}
	
	 /**
	  * dx is a fifth of the height, so a 100 px box gives arcs over y from -20 to 100 and from 0
	  * to 80. The arcs start at the origin in box-local coordinates, while the oval sits at the
	  * box's own position on the view.
	  */
	 private static Path buildFacePath(SelectionBox rect)
	 {
		 float cropHeight = rect.getHeight();
		 float cropWidth = rect.getWidth();
		 float dx = (float)(0.2 * cropHeight);

		 Path p = new Path();
		 RectF r1 = new RectF(0, -dx, cropWidth, cropHeight);
		 RectF r3 = new RectF(0, 0, cropWidth, cropHeight - dx);

		 p.addArc(r1, 0, 90);
		 p.addArc(r1, 90, 90);
		 p.arcTo(r3, 180, 180);
		 
		 RectF ellipseBox = new RectF(rect.left, rect.top, rect.right, rect.bottom);
		 p.addOval(ellipseBox, Path.Direction.CW);
		 return p;
	 }
	
	public final void swapFaces(boolean applyEffect)
	{
		Log.d("SF", "swapFace() called");
		
		// we swapped
		swapped = true;
		
		// Box edges are truncated to whole pixels when they are used as source rectangles.
		Rect s1 = new Rect((int)leftFace.left, (int)leftFace.top, (int)leftFace.right, (int)leftFace.bottom);
		Rect s2 = new Rect((int)rightFace.left, (int)rightFace.top, (int)rightFace.right, (int)rightFace.bottom);
		
		int w1 = (int)leftFace.getWidth();
		int h1 = (int)leftFace.getHeight();
		
		int w2 = (int)rightFace.getWidth();
		int h2 = (int)rightFace.getHeight();
		
		// Bitmap.createBitmap rejects sizes that are zero or negative, so inverted or collapsed
		// boxes skip the swap and keep any earlier swappedBitmap.
		if (w1 <= 0 || h1 <= 0 || w2 <= 0 || h2 <= 0)
		{
			Log.d("SF", "rectangle dimension is not correct");
		}
		else
		{
			Bitmap bitmap1 = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
			Bitmap bitmap2 = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);

			Canvas canvas1 = new Canvas(bitmap1);
			Rect d1 = new Rect(0, 0, w1, h1);
			canvas1.drawBitmap(sourceBitmap, s1, d1, null);
			
			if (applyEffect)
			{
				bitmap1 = BitmapEffects.applyEffect(bitmap1);
			}
			
			Canvas canvas2 = new Canvas(bitmap2);
			Rect d2 = new Rect(0, 0, w2, h2);
			canvas2.drawBitmap(sourceBitmap, s2, d2, null);
			if (applyEffect)
			{
				bitmap2 = BitmapEffects.applyEffect(bitmap2);
			}
			
			///////// path 1
			Path p1 = buildFacePath(leftFace);
			Canvas clc1 = new Canvas(bitmap1);
			// With a DIFFERENCE clip, CLEAR erases only pixels outside the path, leaving them
			// transparent so that just the face shape is pasted.
			clc1.clipPath(p1, Region.Op.DIFFERENCE);
			clc1.drawColor(0, PorterDuff.Mode.CLEAR);
			
			Path p2 = buildFacePath(rightFace);
			Canvas clc2 = new Canvas(bitmap2);
			clc2.clipPath(p2, Region.Op.DIFFERENCE);
			clc2.drawColor(0, PorterDuff.Mode.CLEAR);
			
			
			// Each swap starts again from sourceBitmap rather than an earlier result, so pressing
			// swap twice does not swap the faces back.
			Bitmap swapped1 = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
			Canvas swapCanvas = new Canvas(swapped1);
			swapCanvas.drawBitmap(sourceBitmap, new Matrix(), null);
			// 24 dp becomes 72 px on a display with density 3.
			int radiusInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
			// The right face is scaled into the left box and the left face into the right box, so
			// boxes of different sizes stretch the faces to fit.
			swapCanvas.drawBitmap(BlurHelper.applyBlur(bitmap2, p2, radiusInPx), null, s1, null);
			swapCanvas.drawBitmap(BlurHelper.applyBlur(bitmap1, p1, radiusInPx), null, s2, null);
			
			swappedBitmap = swapped1;
		}
		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Log.d("SF", "onDraw called H " + canvas.getHeight() + " w " + canvas.getWidth());
		
		// Bitmaps are drawn unscaled at the origin, matching the display coordinates the boxes
		// use.
		if (swapped)
		{
			if (swappedBitmap != null)
			{
				canvas.drawBitmap(swappedBitmap, 0, 0, null);
			}
			else if (sourceBitmap != null)
			{
				canvas.drawBitmap(sourceBitmap, 0, 0, null);
			}
		}
		else
		{
			if (sourceBitmap != null)
			{
				canvas.drawBitmap(sourceBitmap, 0, 0, null);
			}
		}
		
		if (leftFace != null)
		{
			leftFace.drawSelection(canvas);
		}
		
		if (rightFace != null)
		{
			rightFace.drawSelection(canvas);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		Log.d("SF", "onTouch e.x " + e.getX() + " e.y " + e.getY() + " action " + e.getAction());
		
		// Without a photo there are no boxes to move.
		if (leftFace == null || rightFace == null)
		{
			return super.onTouchEvent(e);
		}
		
		switch (e.getAction())
		{
			// Both boxes receive every move; the view does not decide which box is being dragged.
			case MotionEvent.ACTION_MOVE:
				Log.d("SF", "Action Move");
				leftFace.dragSelection(e.getX(), e.getY());
				rightFace.dragSelection(e.getX(), e.getY());
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				Log.d("SF", "Action UP");
				leftFace.resetFlags();
				rightFace.resetFlags();
				break;
			// Returning true on ACTION_DOWN makes Android deliver the MOVE and UP events that
			// follow to this view.
			case MotionEvent.ACTION_DOWN:
				Log.d("SF", "Action Down");
				leftFace.onTouch(e.getX(), e.getY());
				rightFace.onTouch(e.getX(), e.getY());
				return true;
			default:
				break;
		}

		return super.onTouchEvent(e);
	}
}
