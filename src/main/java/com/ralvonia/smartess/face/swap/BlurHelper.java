/*
 * Produces a same-size ARGB_8888 copy of a bitmap whose visible pixels fade in from the left and
 * right ends of each row. It rewrites alpha into a second pixel array and draws that array onto
 * the new bitmap, reading the source only.
 */
package com.ralvonia.smartess.face.swap;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

@SuppressLint("NewApi")
public class BlurHelper {
	static int[][] kernels;
	
	public static Bitmap applyBlur(Bitmap bitmap,Path blurPath,int iteration)
    {
		Bitmap _bitmap=Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(_bitmap);
    	Matrix matrix=new Matrix();
    	
    	// Integer division, so iteration must not be zero; iteration 5 gives step 51, so the first
    	// five visible pixels from an edge get alpha 0, 51, 102, 153 and 204, then a reaches 255
    	// and later pixels keep their own alpha.
    	int step=255/iteration;

    	final int width=bitmap.getWidth();
        final int height=bitmap.getHeight();
        final int[] pixel=new int[width*height];
        final int[] pixelBlur=new int[width*height];
        bitmap.getPixels(pixel, 0, width, 0, 0, width, height);
    	PathMeasure pm=new PathMeasure(blurPath, true);
    	Pixel jp;
    	int x,y, a;
    	// Fade the alpha in from the left and right edges of each row towards the center
    	for(y=0;y<height;y++)
    	{
    		a=0;
    		// The left pass includes the middle column and the right pass stops above it, so each
    		// column is written once; for width 5 they cover 0 to 2 and 4 to 3.
    		for(x=0;x<=width/2;x++)
    		{
    			jp=new Pixel(pixel[(y*width)+x]);
    			// Fully transparent pixels are copied unchanged and do not advance the ramp.
    			if(jp.getAlpha()>0 && a<255)
    			{
    				jp.setAlpha(a);
    				a+=step;
    			}
    			pixelBlur[(y*width)+x]=jp.argb;
    		}
    		a=0;
    		for(x=width-1;x>width/2;x--)
    		{
    			jp=new Pixel(pixel[(y*width)+x]);
    			if(jp.getAlpha()>0 && a<255)
    			{
    				jp.setAlpha(a);
    				a+=step;
    			}
    			pixelBlur[(y*width)+x]=jp.argb;
    		}
    	}
    	canvas.drawBitmap(pixelBlur, 0, width, 0f, 0f, width, height, true, null);
    	
    	return _bitmap;
    }
	

	
	static {
		// kernels is filled with this fixed 7x7 table only when assertions are enabled for this
		// class; otherwise it stays null.
		if (BlurHelper.class.desiredAssertionStatus()) {
			kernels = new int[7][];
			kernels[0] = new int[]{67, 2292, 19117, 38771, 19117, 2292, 67};
			kernels[1] = new int[]{2292, 78633, 655965, 1330373, 655965, 78633, 2292};
			kernels[2] = new int[]{19117, 655965, 5472157, 11098164, 5472157, 655965, 19117};
			kernels[3] = new int[]{38771, 1330373, 11098164, 22508352, 11098164, 1330373, 38771};
			kernels[4] = new int[]{19117, 655965, 5472157, 11098164, 5472157, 655965, 19117};
			kernels[5] = new int[]{2292, 78633, 655965, 1330373, 655965, 78633, 2292};
			kernels[6] = new int[]{67, 2292, 19117, 38771, 19117, 2292, 67};
		}
	}
}
